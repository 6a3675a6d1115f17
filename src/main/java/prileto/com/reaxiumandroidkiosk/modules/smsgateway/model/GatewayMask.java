package prileto.com.reaxiumandroidkiosk.modules.smsgateway.model;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Mascara para leer del cuerpo del SMS la aplicacion (gateway) a la que va dirigido
 */
public class GatewayMask extends AppBean {

    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }
}
