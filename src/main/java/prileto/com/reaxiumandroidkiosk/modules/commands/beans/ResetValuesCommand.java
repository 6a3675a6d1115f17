/*
 * Command bean holding one value, which Gson reads from the JSON key "what_to_reset".
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import com.google.gson.annotations.SerializedName;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public class ResetValuesCommand extends AppBean {

    @SerializedName("what_to_reset")
    private String whatToReset;

    public String getWhatToReset() {
        return whatToReset;
    }

    public void setWhatToReset(String whatToReset) {
        this.whatToReset = whatToReset;
    }
}
