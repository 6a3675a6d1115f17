/*
 * Holds one app's data for the kiosk: name, package, launcher activity, icon, stored APK path,
 * version and update fields. Identity is the package name alone, since equals and hashCode both
 * use it, so list and set lookups match entries of the same package even when other fields differ.
 */
package prileto.com.reaxiumandroidkiosk.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Entidad para almacenar y transportar los datos de una aplicacion
 */
public class Application extends AppBean {

    /**
     * Marked transient, so Java serialization and Gson both skip the icon and the launch intent;
     * after a round trip these fields come back null.
     */
    private transient Drawable appIcon;
    private transient Intent launchAble;
    /**
     * Starts as an empty string rather than null, as do apkStorePath, versionName and lastUpdate;
     * packageName and appName start null.
     */
    private String launcherActivity = "";
    private String packageName;
    private String appName;
    private int appIconLocalResourceId;
    /**
     * Gson writes this under the field name isStored, even though the accessors are isStored and
     * setStored.
     */
    private boolean isStored;
    private String apkStorePath = "";
    private String versionName = "";
    private int requestUpdate;
    private String lastUpdate = "";

    public Application(){

    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Intent getLaunchAble() {
        return launchAble;
    }

    public void setLaunchAble(Intent launchAble) {
        this.launchAble = launchAble;
    }

    public int getAppIconLocalResourceId() {
        return appIconLocalResourceId;
    }

    public void setAppIconLocalResourceId(int appIconLocalResourceId) {
        this.appIconLocalResourceId = appIconLocalResourceId;
    }

    public String getLauncherActivity() {
        return launcherActivity;
    }

    public void setLauncherActivity(String launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    public boolean isStored() {
        return isStored;
    }

    public void setStored(boolean stored) {
        isStored = stored;
    }

    @Override
    public boolean equals(Object object) {
        // Throws NullPointerException when this instance has no package name.
        return object instanceof Application && getPackageName().equals(((Application)object).getPackageName());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal package names give equal hashes, and a null package name
        // hashes to 0 instead of throwing.
        return packageName == null ? 0 : packageName.hashCode();
    }

    public String getApkStorePath() {
        return apkStorePath;
    }

    public void setApkStorePath(String apkStorePath) {
        this.apkStorePath = apkStorePath;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getRequestUpdate() {
        return requestUpdate;
    }

    public void setRequestUpdate(int requestUpdate) {
        this.requestUpdate = requestUpdate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
