package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandsChangesStatusController;

/**
 * Base de los servicios que ejecutan un comando: toma el comando del intent, lo procesa y al
 * terminar saca el comando almacenado del estado IN_PROGRESS (PROCESSED, o ERROR si fallo). El
 * comando UPDATE lo cierra el cambio de paquete que produce su instalacion.
 */
public abstract class CommandIntentService<COMMAND extends NotificationCommand<?>> extends IntentService {

    protected static final String TAG = "MANAGE_SERVER_APP";

    public CommandIntentService(String name) {
        super(name);
    }

    public abstract void commandProcess(COMMAND command);

    @Override
    protected void onHandleIntent(Intent intent) {
        COMMAND command = (COMMAND) intent.getSerializableExtra(GlobalValues.COMMAND);
        int status = CommandsChangesStatusController.STATUS_PROCESSED;
        try {
            commandProcess(command);
        } catch (Exception e) {
            Log.e(TAG, "The command " + command.getCode() + " failed", e);
            status = CommandsChangesStatusController.STATUS_ERROR;
        }
        if (!GlobalValues.UPDATE_COMMAND.equals(command.getCode())) {
            closeTheCommand(command, status);
        }
    }

    protected void closeTheCommand(COMMAND command, int status) {
        CommandsReceivedDAO.getInstance(this).updateCommandStatusByTraceId(command.getTraceId(), command.getCode(), status);
    }
}
