package prileto.com.reaxiumandroidkiosk.bean;

/**
 * Posicion geografica (latitud, longitud) del dispositivo
 */
public class LatLng extends AppBean {

    private double lat;

    private double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
