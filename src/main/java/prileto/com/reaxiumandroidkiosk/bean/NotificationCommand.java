package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Comando recibido por push notification; las llaves siguen las de CommandsReceived
 */
public class NotificationCommand<T> extends AppBean {

    @SerializedName("command_message") private String message;

    @SerializedName("trace_id") private String traceId;

    @SerializedName("command_code") private String code;

    @SerializedName("command_type_id") private String commandTypeId;

    @SerializedName("user_id") private String userId;

    @SerializedName("command") private T command;

    public String getMessage() {
        return message;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getCode() {
        return code;
    }

    public String getCommandTypeId() {
        return commandTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public T getCommand() {
        return command;
    }
}
