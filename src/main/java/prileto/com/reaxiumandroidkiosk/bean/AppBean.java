package prileto.com.reaxiumandroidkiosk.bean;

import java.io.Serializable;

/**
 * Clase madre para todos los objetos que se transmitiran por el network
 */
public class AppBean implements Serializable {
}
