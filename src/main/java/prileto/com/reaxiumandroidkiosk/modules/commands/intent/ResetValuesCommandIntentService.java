package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.util.Log;

import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.database.PriletoDAO;
import prileto.com.reaxiumandroidkiosk.database.applications.contract.ApplicationsContract.ApplicationsTable;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.contract.CommandsReceivedContract.CommandsReceivedTable;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.database.device.contract.DeviceContract.DevicesTable;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ResetValuesCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;

/**
 * Responde el comando RESET: what_to_reset nombra, separadas por coma, las tablas a vaciar
 * (applications, devices, commands_received). El ACK se envia antes de vaciarlas, mientras el
 * dispositivo sigue registrado.
 */
public class ResetValuesCommandIntentService extends CommandIntentService<NotificationCommand<ResetValuesCommand>> {

    public ResetValuesCommandIntentService() {
        super("ResetValuesCommand");
    }

    @Override
    public void commandProcess(NotificationCommand<ResetValuesCommand> resetCommand) {
        CommandResponseController<ACKCommand> commandResponseController = new CommandResponseController<>(this, null);
        commandResponseController.responseCommand(commandResponseController.generateAnACKCommand(),
                resetCommand.getTraceId(), resetCommand.getUserId(), resetCommand.getCode());

        for (String whatToReset : resetCommand.getCommand().getWhatToReset().split(",")) {
            PriletoDAO dao = getTheDAO(whatToReset.trim());
            if (dao != null) {
                dao.deleteAllValues();
                Log.i(TAG, "Values reset: " + whatToReset);
            } else {
                Log.e(TAG, "Nothing to reset with the name: " + whatToReset);
            }
        }
    }

    private PriletoDAO getTheDAO(String tableName) {
        switch (tableName) {
            case ApplicationsTable.TABLE_NAME:
                return ApplicationsDAO.getInstance(this);
            case DevicesTable.TABLE_NAME:
                return DeviceDAO.getInstance(this);
            case CommandsReceivedTable.TABLE_NAME:
                return CommandsReceivedDAO.getInstance(this);
            default:
                return null;
        }
    }
}
