package prileto.com.reaxiumandroidkiosk.bean;

import java.io.File;

/**
 * Resultado de la descarga de un archivo (apk)
 */
public class Download extends AppBean {

    private String fileName;

    private String storePath;

    private File downloadedFile;

    private String packageName;

    private String erorCode;

    private String errorMessage;

    private boolean fileInstalled;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public File getDownloadedFile() {
        return downloadedFile;
    }

    public void setDownloadedFile(File downloadedFile) {
        this.downloadedFile = downloadedFile;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getErorCode() {
        return erorCode;
    }

    public void setErorCode(String erorCode) {
        this.erorCode = erorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isFileInstalled() {
        return fileInstalled;
    }

    public void setFileInstalled(boolean fileInstalled) {
        this.fileInstalled = fileInstalled;
    }
}
