package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import com.google.gson.annotations.SerializedName;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Valor que se reenvia como un broadcast con la accion indicada
 */
public class BroadCastCommand extends AppBean {

    @SerializedName("action") private String action;

    @SerializedName("value") private String value;

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
