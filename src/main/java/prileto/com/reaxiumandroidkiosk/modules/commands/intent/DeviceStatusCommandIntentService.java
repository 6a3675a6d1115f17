package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.StatusCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandStatusDeviceController;

/**
 * Responde el comando STATUS con el estado del dispositivo
 */
public class DeviceStatusCommandIntentService extends CommandIntentService<NotificationCommand<StatusCommand>> {

    public DeviceStatusCommandIntentService() {
        super("DeviceStatusCommand");
    }

    @Override
    public void commandProcess(NotificationCommand<StatusCommand> statusCommand) {
        new CommandStatusDeviceController(this, null).sendDeviceStatusToCloud(statusCommand.getTraceId(),
                statusCommand.getUserId(), statusCommand.getCode(), this);
    }
}
