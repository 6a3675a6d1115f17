package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import com.google.gson.annotations.SerializedName;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Aplicacion a actualizar: paquete, url del apk y fecha de la actualizacion
 */
public class UpdateCommand extends AppBean {

    @SerializedName("package_name") private String packageName;

    @SerializedName("url") private String url;

    @SerializedName("update_date") private String updateDate;

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
