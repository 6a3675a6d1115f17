package prileto.com.reaxiumandroidkiosk.bean;

/**
 * Solicitud de una accion protegida por el PIN: el codigo de la accion, el objeto sobre el que
 * actua y si fue aprobada
 */
public class SecurityRequest extends AppBean {

    private int code;

    private AppBean object;

    private boolean approved;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AppBean getObject() {
        return object;
    }

    public void setObject(AppBean object) {
        this.object = object;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
