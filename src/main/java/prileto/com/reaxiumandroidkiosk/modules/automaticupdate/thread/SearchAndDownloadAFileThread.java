/*
 * Downloads a file on its own thread and reports the outcome to an AsyncHandler. The Download
 * result is attached to a SUCCESSFUL_PROCESS message when its error code equals the success code,
 * and to an ERROR_PROCESS message otherwise.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.thread;

import android.util.Log;

import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.handler.AsyncHandler;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class SearchAndDownloadAFileThread extends Thread {

    private String urlFileToDownload;
    private AsyncHandler asyncHandler;
    private String apkPackage;
    private String versionCode;

    public SearchAndDownloadAFileThread(String urlFileToDownload, String apkPackage, String versionCode, AsyncHandler asyncHandler) {
        this.urlFileToDownload = urlFileToDownload;
        this.asyncHandler = asyncHandler;
        this.apkPackage = apkPackage;
        this.versionCode = versionCode;
    }

    public void run() {
        Log.i("MANAGE_SERVER_APP", "Running the download");
        Download response = MyUtil.downloadFile(urlFileToDownload, apkPackage, versionCode);
        Log.i("MANAGE_SERVER_APP", "the download ended: Error cod: " + response.getErorCode() + " message: " + response.getErrorMessage());
        // equals is called on the constant, so a null error code takes the error branch rather
        // than throwing.
        if (GlobalValues.SUCCESSFUL_DOWNLOAD_CODE.equals(response.getErorCode())) {
            asyncHandler.sendMessage(asyncHandler.obtainMessage(AsyncHandler.SUCCESSFUL_PROCESS, response));
        } else {
            asyncHandler.sendMessage(asyncHandler.obtainMessage(AsyncHandler.ERROR_PROCESS, response));
        }
    }
}
