package prileto.com.reaxiumandroidkiosk.util;

import android.content.Context;
import android.content.SharedPreferences;

import prileto.com.reaxiumandroidkiosk.global.GlobalValues;

/**
 * Acceso a las preferencias de la aplicacion
 */
public class SharedPreferenceUtil {

    private SharedPreferences sharedPreferences;

    private SharedPreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(GlobalValues.PREFERENCE_FOLDER, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public void saveString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
