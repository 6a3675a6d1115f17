package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.content.Intent;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.activity.AutomaticUpdateActivity;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller.AutomaticUpdateController;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.UpdateCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandsChangesStatusController;

/**
 * Responde el comando UPDATE: descarga el apk y abre la pantalla que ofrece su instalacion; si la
 * descarga falla responde con un ACK de error y cierra el comando como ERROR
 */
public class UpdateCommandIntentService extends CommandIntentService<NotificationCommand<UpdateCommand>> {

    public UpdateCommandIntentService() {
        super("UpdateCommand");
    }

    @Override
    public void commandProcess(final NotificationCommand<UpdateCommand> updateCommand) {
        UpdateCommand update = updateCommand.getCommand();
        new AutomaticUpdateController(this, new OnControllerResponse() {
            @Override
            public void onSuccess(int codeResponse, AppBean download) {
                Intent intent = new Intent(UpdateCommandIntentService.this, AutomaticUpdateActivity.class);
                intent.putExtra(GlobalValues.DOWNLOAD, download);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int codeResponse, AppBean download) {
                ACKCommand ackCommand = new ACKCommand();
                ackCommand.setCode("E-001");
                ackCommand.setMessage(((Download) download).getErrorMessage());
                new CommandResponseController<ACKCommand>(UpdateCommandIntentService.this, null).responseCommand(ackCommand,
                        updateCommand.getTraceId(), updateCommand.getUserId(), updateCommand.getCode());
                closeTheCommand(updateCommand, CommandsChangesStatusController.STATUS_ERROR);
            }
        }).downloadTheNewFile(update.getUrl(), update.getPackageName(), update.getUpdateDate());
    }
}
