package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

/**
 * Rutas de las imagenes que se deben enviar a la nube
 */
public class GetImagesCommand extends AppBean {

    @SerializedName("images") private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
