package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Aplicacion de la familia publicada en la nube para instalar o actualizar
 */
public class PriletoApp extends AppBean {

    @SerializedName("name") private String name;

    @SerializedName("package_name") private String packageName;

    @SerializedName("version_code") private String versionCode;

    @SerializedName("date") private String date;

    @SerializedName("url") private String url;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
