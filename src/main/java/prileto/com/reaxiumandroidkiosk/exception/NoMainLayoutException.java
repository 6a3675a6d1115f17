package prileto.com.reaxiumandroidkiosk.exception;

/**
 * Lanzada cuando una actividad no indica su layout principal
 */
public class NoMainLayoutException extends Exception {

    public NoMainLayoutException(String message) {
        super(message);
    }
}
