package prileto.com.reaxiumandroidkiosk.modules.smsgateway.model;

/**
 * This class represents the information from a specific API needed to transfer the data
 */
public abstract class GatewaySettings {


    /**
     * Full URL that the parsed device status is posted to.
     */
    public abstract String getCallbackUrl();

    public abstract String getNameSpace();

}
