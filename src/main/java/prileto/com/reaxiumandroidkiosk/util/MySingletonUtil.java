package prileto.com.reaxiumandroidkiosk.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Cola unica de peticiones de Volley para toda la aplicacion
 */
public class MySingletonUtil {

    private static MySingletonUtil mInstance;

    private RequestQueue requestQueue;

    private MySingletonUtil(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MySingletonUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingletonUtil(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
