package prileto.com.reaxiumandroidkiosk.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Conversiones entre objetos y JSON
 */
public class JsonUtil {

    private static final String TAG = "MANAGE_SERVER_APP";

    public static Object getObjectFromJSONString(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static JSONObject objectToJSON(Context context, Object object) {
        try {
            return new JSONObject(new Gson().toJson(object));
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        }
    }
}
