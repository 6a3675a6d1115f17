/*
 * Carries one command record as it appears in JSON, with each field bound to a snake_case key by
 * its SerializedName annotation. Numeric fields are primitives, so a key missing from the JSON
 * leaves them at 0 rather than null. The command body itself travels as a single string under the
 * key command.
 */
package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Entidad para almacenar los comandos recibidos
 */
public class CommandsReceived extends AppBean{

    @SerializedName("command_code") private String commandCode;

    @SerializedName("command_message") private String commandMessage;

    @SerializedName("trace_id") private String traceId;

    /**
     * Stored as a primitive long; two setters, one boxed and one primitive, both write here.
     */
    @SerializedName("user_id") private long userId;

    @SerializedName("command_date") private String commandDate;

    @SerializedName("status_id") private int status;

    @SerializedName("command_notified") private int commandNotified;

    @SerializedName("command") private String commandSerialized;

    @SerializedName("command_type_id") private int commandType;

    public String getCommandMessage() {
        return commandMessage;
    }

    public void setCommandMessage(String commandMessage) {
        this.commandMessage = commandMessage;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Boxes the primitive field, so the result is never null; an absent user_id reads as 0.
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Unboxing throws NullPointerException on a null argument. setUserId(long) takes the
     * primitive form.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCommandDate() {
        return commandDate;
    }

    public void setCommandDate(String commandDate) {
        this.commandDate = commandDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public int getCommandNotified() {
        return commandNotified;
    }

    public void setCommandNotified(int commandNotified) {
        this.commandNotified = commandNotified;
    }

    /**
     * A call with an int or long argument picks this overload, since primitive widening is chosen
     * before boxing.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCommandSerialized() {
        return commandSerialized;
    }

    public void setCommandSerialized(String commandSerialized) {
        this.commandSerialized = commandSerialized;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }
}
