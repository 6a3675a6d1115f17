/*
 * Receives push messages that carry server commands and routes each one to the IntentService that
 * runs it. onMessageReceived takes the JSON under the "message" data key and parses it with a
 * generic AppBean body so that handleCommand can read the common envelope.
 * CommandsChangesStatusController then registers the command and decides whether it is rejected.
 * If it is not rejected, the command code selects a service class and a body type. The JSON is
 * then parsed again into that type and passed as the GlobalValues.COMMAND extra.
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.CommandsReceived;
import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.BroadCastCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.GetImagesCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.MobileCitationInfoCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ResetValuesCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.StatusCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.UpdateCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandsChangesStatusController;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.BroadcastCommandIntentService;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.DeviceStatusCommandIntentService;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.GetImagesCommandIntentService;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.GetMobileCitationInfoCommandIntentService;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.ResetValuesCommandIntentService;
import prileto.com.reaxiumandroidkiosk.modules.commands.intent.UpdateCommandIntentService;
import prileto.com.reaxiumandroidkiosk.util.JsonUtil;

public class CommandMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MANAGE_SERVER_APP";

    private CommandsChangesStatusController commandsChangesStatusController;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages without a data payload, such as notification-only messages, are ignored.
        if (remoteMessage.getData().size() > 0) {
            String commandSerialized = remoteMessage.getData().get("message");
            // The controller is created here, once per message, because handleCommand uses this
            // field straight away. Its listener argument is null.
            commandsChangesStatusController = new CommandsChangesStatusController(this, null);

            // TypeToken keeps the generic parameter at run time, so the parser builds a
            // NotificationCommand whose body is an AppBean. This first pass only needs the fields
            // shared by all commands, not the command-specific ones.
            Type notificationTypeCommandAppBean = new TypeToken<NotificationCommand<AppBean>>(){}.getType();

            handleCommand((NotificationCommand) JsonUtil.getObjectFromJSONString(commandSerialized, notificationTypeCommandAppBean), commandSerialized);
        }

    }

    /**
     * This metod select the command to execute and call the correspond IntentService,
     * the purpose of this is to evaluate the command.
     *
     * @param unknownCommandNotification command deserialized with a generic body
     * @param commandSerialized the command as received, in JSON
     */
    private void handleCommand(NotificationCommand unknownCommandNotification, String commandSerialized){
        Intent intentToStartService = null;
        Type notificationCommand = null;
        // The returned record carries both the status checked next and the message that is logged
        // as the rejection reason in the else branch.
        CommandsReceived commandsReceived = commandsChangesStatusController.evaluateAndRegisterTheCommand(unknownCommandNotification, commandSerialized);

        if(commandsReceived.getStatus() != CommandsChangesStatusController.STATUS_REJECTED){
            Log.i(TAG, "Command code received: "+commandsReceived.getCommandCode());

            // Each case pairs a service with the body type it expects. For example, a code equal
            // to GlobalValues.STATUS_COMMAND starts DeviceStatusCommandIntentService with the body
            // parsed as StatusCommand.
            switch (commandsReceived.getCommandCode()){
                case GlobalValues.GETMCINFO_COMMAND:
                    intentToStartService = new Intent(CommandMessagingService.this, GetMobileCitationInfoCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<MobileCitationInfoCommand>>(){}.getType();
                    break;

                case GlobalValues.STATUS_COMMAND:

                    intentToStartService = new Intent(CommandMessagingService.this, DeviceStatusCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<StatusCommand>>(){}.getType();
                    break;

                case GlobalValues.RESET_COMMAND:

                    intentToStartService = new Intent(CommandMessagingService.this, ResetValuesCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<ResetValuesCommand>>(){}.getType();
                    break;

                case GlobalValues.BROADCAST_COMMAND:
                    intentToStartService = new Intent(CommandMessagingService.this, BroadcastCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<BroadCastCommand>>(){}.getType();
                    break;

                case GlobalValues.UPDATE_COMMAND:
                    intentToStartService = new Intent(CommandMessagingService.this, UpdateCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<UpdateCommand>>(){}.getType();
                    break;

                case GlobalValues.GETIMAGES_COMMAND:
                    intentToStartService = new Intent(CommandMessagingService.this, GetImagesCommandIntentService.class);
                    notificationCommand = new TypeToken<NotificationCommand<GetImagesCommand>>(){}.getType();
                    break;

                // An unknown code leaves intentToStartService null, so the check below starts no
                // service.
                default:
                    Log.i(TAG, "Invalid Command received.");
            }

            if(intentToStartService != null){
                // The same JSON is parsed a second time with the specific type, so the service
                // gets a body of its own command class instead of AppBean.
                intentToStartService.putExtra(GlobalValues.COMMAND, (NotificationCommand)JsonUtil.getObjectFromJSONString(commandSerialized, notificationCommand));
                startService(intentToStartService);
            }

        }else{
            Log.e(TAG, "No se procesa el comando ya que fue declarado como rechazado por el sistema");
            Log.e(TAG, "Motivo: "+commandsReceived.getCommandMessage());
        }

    }

}
