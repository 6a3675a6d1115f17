package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Respuesta de un comando hacia la nube
 */
public class CommandResponse<COMMAND> extends AppBean {

    @SerializedName("user_id") private String userId;

    @SerializedName("trace_id") private String traceId;

    @SerializedName("device_id") private String deviceId;

    @SerializedName("command_code") private String commandCode;

    @SerializedName("command") private COMMAND command;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public void setCommand(COMMAND command) {
        this.command = command;
    }
}
