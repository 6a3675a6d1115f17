/*
 * Sends the stored commands that have not yet been reported to the server when this broadcast
 * arrives. onReceive loads them through CommandsReceivedDAO and hands the whole list to
 * CommandResponseController in one bulk call. Only the controller's success callback marks that
 * same list as sent through the DAO; on error the stored records are left unchanged.
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.CommandsReceived;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;

public class CommandNotifierReceiver extends BroadcastReceiver {

    private static final String TAG ="MANAGE_SERVER_APP";
    private CommandsReceivedDAO commandsReceivedDAO;
    private CommandResponseController<List<CommandsReceived>> commandResponseController;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "Se recibe solicitud de envio a servidor de los comandos almacenados");


        // The DAO and controller fields are reassigned on every broadcast, so nothing carries over
        // between receptions.
        commandsReceivedDAO = CommandsReceivedDAO.getInstance(context);
        final List<CommandsReceived> commandsReceivedList = commandsReceivedDAO.getCommandsNotNotified();

        // An empty list stops here, so no bulk request is sent with nothing in it.
        if(!commandsReceivedList.isEmpty()){

            // The list is final so this callback marks exactly the commands passed to the bulk
            // call below, not a fresh query.
            commandResponseController = new CommandResponseController<List<CommandsReceived>>( context, new OnControllerResponse() {
                @Override
                public void onSuccess(int codeResponse, AppBean appBean) {
                    commandsReceivedDAO.updateNotificationsListSendingCommand(commandsReceivedList);
                }

                @Override
                public void onError(int codeResponse, AppBean appBean) {

                }
            });

            commandResponseController.responseCommandInBulk(context, commandsReceivedList);

        }else{
            Log.i(TAG, "No existe comandos para enviar");
        }

    }
}
