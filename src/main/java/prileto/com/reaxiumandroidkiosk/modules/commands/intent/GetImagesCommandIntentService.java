package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.GetImagesCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * Responde el comando GETIMAGES: comprime en un zip las imagenes que nombra y lo envia a la nube
 */
public class GetImagesCommandIntentService extends CommandIntentService<NotificationCommand<GetImagesCommand>> {

    public GetImagesCommandIntentService() {
        super("GetImagesCommand");
    }

    @Override
    public void commandProcess(NotificationCommand<GetImagesCommand> getImagesCommand) {
        Device device = DeviceDAO.getInstance(this).findDeviceByImei(MyUtil.getDeviceIMEINumber(this));
        File zipFile = new File(getCacheDir(), getImagesCommand.getTraceId() + ".zip");
        try {
            zipTheImages(getImagesCommand.getCommand(), zipFile);
        } catch (IOException e) {
            throw new IllegalStateException("The images could not be zipped", e);
        }

        new CommandResponseController<AppBean>(this, new OnControllerResponse() {
            @Override
            public void onSuccess(int codeResponse, AppBean bean) {
                Log.i(TAG, "The images were sent to the cloud");
            }

            @Override
            public void onError(int codeResponse, AppBean bean) {
                Log.e(TAG, "The images were not sent to the cloud");
            }
        }).responseCommandFile(this, getImagesCommand.getTraceId(), getImagesCommand.getCode(),
                getImagesCommand.getUserId(), device.getDeviceId(), Collections.singletonList(zipFile));
    }

    private void zipTheImages(GetImagesCommand command, File zipFile) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
        for (String path : command.getImages()) {
            File image = new File(path);
            if (image.isFile()) {
                zip.putNextEntry(new ZipEntry(image.getName()));
                zip.write(MyUtil.getBytesFromAFile(image));
                zip.closeEntry();
            } else {
                Log.e(TAG, "Image not found: " + path);
            }
        }
        zip.close();
    }
}
