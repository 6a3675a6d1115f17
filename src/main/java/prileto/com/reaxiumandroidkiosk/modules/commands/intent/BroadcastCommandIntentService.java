package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.content.Intent;

import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.BroadCastCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;

/**
 * Responde el comando BROADCAST: reenvia su valor como un broadcast con la accion indicada
 */
public class BroadcastCommandIntentService extends CommandIntentService<NotificationCommand<BroadCastCommand>> {

    public BroadcastCommandIntentService() {
        super("BroadcastCommand");
    }

    @Override
    public void commandProcess(NotificationCommand<BroadCastCommand> broadcastCommand) {
        Intent intent = new Intent(broadcastCommand.getCommand().getAction());
        intent.putExtra(GlobalValues.BROADCAST_VALUE, broadcastCommand.getCommand().getValue());
        sendBroadcast(intent);

        CommandResponseController<ACKCommand> commandResponseController = new CommandResponseController<>(this, null);
        commandResponseController.responseCommand(commandResponseController.generateAnACKCommand(),
                broadcastCommand.getTraceId(), broadcastCommand.getUserId(), broadcastCommand.getCode());
    }
}
