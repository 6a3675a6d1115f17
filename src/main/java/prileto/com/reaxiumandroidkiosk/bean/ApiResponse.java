package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Respuesta estandar del API: un codigo (0 es exitoso), un mensaje y la lista de objetos devueltos
 */
public class ApiResponse<T> extends AppBean {

    @SerializedName("code") private Integer code;

    @SerializedName("message") private String message;

    @SerializedName("data") private List<T> data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
