/*
 * Builds server request URLs by appending a service path to the base address held in Environment.
 * For example, createURL("Device/registerADevice") yields that base followed by
 * Device/registerADevice.
 */
package prileto.com.reaxiumandroidkiosk.global;

import java.io.Serializable;

public class APPEnvironment implements Serializable {

    private static final String PRODUCTION = "https://api.kiosk-host.example/manage_server_cloud/";
    private static final String Environment = PRODUCTION;
    private static final String LUTTINGER_DEV_URL = "http://192.168.1.102/manage_server_cloud/";
    private static final String VLADIMIR_DEV_URL = "http://192.168.1.101/manage_server_cloud/";
    private static final String DEVELOPMENT_URL = "http://203.0.113.10/manage_service_cloud_node1/";

    public static String createURL(String service){
        return Environment+service;
    }

}
