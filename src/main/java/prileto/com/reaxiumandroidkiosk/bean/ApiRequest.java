package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Clase para estandarizar las comunicaciones con el API
 */
public class ApiRequest extends AppBean{

    /**
     * Objeto que recibira los parametros para la llamada al API
     */
    @SerializedName("PriletoParameters") private AppBean priletoParameters;

    /**
     * May return any AppBean subclass; Gson serializes it by its runtime type under the
     * "PriletoParameters" key.
     */
    public AppBean getPriletoParameters() {
        return priletoParameters;
    }

    public void setPriletoParameters(AppBean priletoParameters) {
        this.priletoParameters = priletoParameters;
    }
}
