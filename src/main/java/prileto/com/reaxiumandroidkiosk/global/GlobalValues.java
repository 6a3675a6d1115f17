/*
 * Holds app-wide constants: the log tag, the preference folder name, command and message keys,
 * server service paths, timeouts, request codes and the package names of related apps. It also
 * holds one mutable shared location.
 */
package prileto.com.reaxiumandroidkiosk.global;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.LatLng;

public class GlobalValues {

    public static final String PACKAGE = "prileto.com.reaxiumandroidkiosk";
    /**
     * Evaluates to "prileto.com.reaxiumandroidkiosk.cache".
     */
    public static final String PREFERENCE_FOLDER = PACKAGE+".cache";
    /**
     * DeviceDAO uses this as its log tag. It has the same value as T4SSMainFragment.TAG, so both
     * write under the same tag.
     */
    public static final String TRACE_ID = "MANAGE_SERVER_APP";
    public static final String NO_NETWORK_ERROR = "NO_NETWORK_ERROR";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String RESET_COMMAND = "RESET";
    public static final String COMMAND = "COMMAND";
    public static final String GETIMAGES_COMMAND = "GETIMAGES";
    public static final String GETMCINFO_COMMAND = "GETMCINFO";
    public static final String UPDATE_COMMAND = "UPDATE";
    public static final String STATUS_COMMAND = "STATUS";
    public static final String BROADCAST_COMMAND = "BROADCAST";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DEVICE_STATUS = "DEVICE_STATUS";
    public static final String REGISTRY_IN_CLOUD = "REGISTRY_IN_CLOUD";
    public static final String BROADCAST_VALUE = "BROADCAST_VALUE";
    public static final String APPLICATION = "APPLICATION";
    public static final String APP_INSTALLER = "APP_INSTALLER";
    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String CONFIGURATION_SET = "CONFIGURATION_SET";
    /**
     * A date pattern in java.text.SimpleDateFormat syntax. The trailing Z renders the zone offset
     * in a form such as -0500.
     */
    public static final String STRING_DATE_PATTERN_WITH_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * These are relative service paths, the kind of argument APPEnvironment.createURL appends to
     * its base URL.
     */
    public static final String RESPONSE_COMMAND_IN_BULK = "CommandTraffic/responseCommandInBulk";
    public static final String RESPONSE_COMMAND = "CommandTraffic/responseCommand";
    public static final String RESPONSE_COMMAND_FILES = "CommandTraffic/responseCommandFiles";
    public static final String SUCCESSFUL_DOWNLOAD_CODE = "00";
    public static final String PRILETO_APP_INSTALLER = "PRILETO_APP_INSTALLER";
    public static final String UPDATE_KIOSK = "UPDATE_KIOSK";
    public static final String DEVICE_SERIAL = "DEVICE_SERIAL";
    public static final String ADMIN_PIN = "ADMIN_PIN";
    public static final String SECURITY_REQUEST = "SECURITY_REQUEST";
    public static final String EXPOSE_MY_TOKEN_SERVICE = "ManageServerHelper/exposeMyToken";
    public static final String REGISTER_DEVICE = "Device/registerADevice";
    public static final String UNINSTALL = "UNINSTALL_PRILETO_APP";

    /**
     * This field is not final. It is a single mutable location shared across the process and stays
     * null until something assigns it.
     */
    public static LatLng LAST_LOCATION;
    /**
     * 30000 ms is 30 seconds. The heavy-job limit of 180000 ms is 3 minutes.
     */
    public static final Integer TIME_OUT_MILLISECONDS = 30000;
    public static final Integer TIME_OUT_MILLISECONDS_HEAVY_JOBS = 180000;

    public static final Integer SUCCESSFUL_API_RESPONSE_CODE = 0;
    /**
     * Resource id of the view that hosts fragments, taken from the generated R class.
     */
    public static final Integer FRAGMENT_CONTAINER = R.id.fragment_container;

    public static final String DEVICE_NAMESPACE = "Device";
    /**
     * Command type codes: 1 stands for GET and 2 for PUT.
     */
    public static final int COMMAND_TYPE_GET = 1;
    public static final int COMMAND_TYPE_PUT = 2;
    public static final int NON_REQUEST = 0;
    public static final int SHOW_APPS = 1;
    public static final int OPEN_A_SYSTEM_APP = 2;
    public static final int DELETE_AN_APP = 3;
    public static final int EXPOSE_MY_TOKEN = 4;
    public static final int REGISTER_MY_DEVICE = 5;
    public static final int SHOW_PRILETO_APPS = 7;
    /**
     * Package names of the related apps. The first entry is the same as PACKAGE, this app's own
     * package.
     */
    public static final String[] PRILETO_APPS = new String[]{
            "prileto.com.reaxiumandroidkiosk",
            "prileto.com.mobilecitations",
            "ggsmarttechnologyltd.prileto_access_control",
            "prileto.com.depotcontrol"
    };

}
