package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import com.google.gson.annotations.SerializedName;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Acuse de recibo (o de error) de un comando
 */
public class ACKCommand extends AppBean {

    @SerializedName("code") private String code;

    @SerializedName("message") private String message;

    @SerializedName("result") private AppBean result;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(AppBean result) {
        this.result = result;
    }
}
