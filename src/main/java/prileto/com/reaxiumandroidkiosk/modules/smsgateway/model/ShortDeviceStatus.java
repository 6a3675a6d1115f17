package prileto.com.reaxiumandroidkiosk.modules.smsgateway.model;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Version corta de DeviceStatus con los datos de ubicacion que viajan en un SMS; los campos
 * llevan los mismos nombres que en DeviceStatus
 */
public class ShortDeviceStatus extends AppBean {

    private long deviceId;

    private double latitude;

    private double longitude;

    private String lastSync;
}
