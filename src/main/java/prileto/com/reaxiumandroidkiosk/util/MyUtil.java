package prileto.com.reaxiumandroidkiosk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import prileto.com.reaxiumandroidkiosk.App;
import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.activity.T4SSMainActivity;
import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.modules.commands.receiver.CommandNotifierReceiver;

/**
 * Utilidades generales de la aplicacion: llamadas al API, descargas, informacion del dispositivo
 */
public class MyUtil {

    private static final String TAG = "MANAGE_SERVER_APP";
    private static final String DOWNLOAD_ERROR_CODE = "01";

    //*********************************************
    //  Llamadas al API
    //*********************************************

    /**
     * POST al API; la respuesta se lee como ApiResponse con el tipo indicado. Si el contexto es una
     * T4SSMainActivity y se pide, se muestra el progress dialog mientras dura la llamada.
     */
    public static void postApiCall(Context context, String url, JSONObject request,
                                   final OnApiServiceResponse listener, final Type type, boolean showProgressDialog) {
        final T4SSMainActivity activity = showProgressDialog && context instanceof T4SSMainActivity ? (T4SSMainActivity) context : null;
        if (activity != null) {
            activity.showProgressDialog(context.getString(R.string.progress_dialog_message));
        }
        listener.inProgress();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (activity != null) {
                            activity.dismissProgressDialog();
                        }
                        ApiResponse apiResponse = (ApiResponse) JsonUtil.getObjectFromJSONString(response.toString(), type);
                        if (GlobalValues.SUCCESSFUL_API_RESPONSE_CODE.equals(apiResponse.getCode())) {
                            listener.onSuccess(apiResponse.getData());
                        } else {
                            listener.onError(apiResponse.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (activity != null) {
                            activity.dismissProgressDialog();
                        }
                        Log.e(TAG, "API call failed", error);
                        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                            listener.onError(GlobalValues.NO_NETWORK_ERROR);
                        } else {
                            listener.onError(GlobalValues.SERVER_ERROR);
                        }
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(GlobalValues.TIME_OUT_MILLISECONDS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingletonUtil.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    public static void postApiCallNonProgressDialog(Context context, String url, JSONObject request,
                                                    OnApiServiceResponse listener, Type type) {
        postApiCall(context, url, request, listener, type, false);
    }

    /**
     * Arma el request estandar: {"PriletoParameters": {"namespace": objeto}}
     */
    public static JSONObject createGenericRequest(Context context, String namespace, Object object) {
        JSONObject request = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put(namespace, JsonUtil.objectToJSON(context, object));
            request.put("PriletoParameters", parameters);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return request;
    }

    //*********************************************
    //  Archivos
    //*********************************************

    /**
     * Descarga el archivo del url en la carpeta de descargas
     */
    public static Download downloadFile(String url, String packageName, String updateDate) {
        Download download = new Download();
        download.setPackageName(packageName);
        download.setFileName(packageName + "_" + updateDate + ".apk");
        try {
            download.setFileInstalled(getApplicationsInfo(App.getContext(), packageName) != null);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(GlobalValues.TIME_OUT_MILLISECONDS);
            connection.setReadTimeout(GlobalValues.TIME_OUT_MILLISECONDS_HEAVY_JOBS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                download.setErorCode(DOWNLOAD_ERROR_CODE);
                download.setErrorMessage("HTTP " + connection.getResponseCode() + " downloading " + url);
                return download;
            }
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            File file = new File(folder, download.getFileName());
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            copy(input, output);
            output.close();
            input.close();
            download.setDownloadedFile(file);
            download.setStorePath(file.getAbsolutePath());
            download.setErorCode(GlobalValues.SUCCESSFUL_DOWNLOAD_CODE);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            download.setErorCode(DOWNLOAD_ERROR_CODE);
            download.setErrorMessage(e.getMessage());
        }
        return download;
    }

    public static byte[] getBytesFromAFile(File file) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            InputStream input = new FileInputStream(file);
            copy(input, output);
            input.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return output.toByteArray();
    }

    /**
     * Contenido de un archivo de los assets de la aplicacion, o null si no se puede leer
     */
    public static String getFileContent(Context context, String fileName) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            InputStream input = context.getAssets().open(fileName);
            copy(input, output);
            input.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream input, OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    public static Uri sanitizeFilePathURI(File file, Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    //*********************************************
    //  Informacion del dispositivo
    //*********************************************

    public static String getDeviceIMEINumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephonyManager.getImei();
            }
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e(TAG, "No permission to read the IMEI", e);
            return "";
        }
    }

    /**
     * Datos de este dispositivo tomados del sistema, o null si no se puede leer su IMEI
     */
    public static Device getInformationDeviceFromOS(Context context) {
        String imei = getDeviceIMEINumber(context);
        if (imei == null || imei.isEmpty()) {
            return null;
        }
        Device device = new Device();
        device.setImei(imei);
        device.setDeviceSerial(Build.SERIAL);
        device.setManufactureSerial(Build.ID);
        device.setBrand(Build.BRAND);
        device.setModel(Build.MODEL);
        device.setVersionRealese(Build.VERSION.RELEASE);
        device.setVersionSdkNumber("" + Build.VERSION.SDK_INT);
        return device;
    }

    /**
     * Informacion de una aplicacion instalada, o null si no esta instalada
     */
    public static Application getApplicationsInfo(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            Application application = new Application();
            application.setPackageName(packageName);
            application.setVersionName(packageInfo.versionName);
            application.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            application.setLastUpdate(getDateFullFormatted(new Date(packageInfo.lastUpdateTime)));
            return application;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getApplicationIconByPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAPriletoApp(String packageName) {
        return Arrays.asList(GlobalValues.PRILETO_APPS).contains(packageName);
    }

    public static DeviceBattery getBatteryInformation(Context context) {
        DeviceBattery deviceBattery = new DeviceBattery();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            deviceBattery.setBatteryLevel(scale > 0 ? level * 100 / scale : 0);
            deviceBattery.setTemperature(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10d);
            deviceBattery.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
        return deviceBattery;
    }

    public static long getHeapTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getHeapTotalFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getTotalMemory() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeInternalMemory() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getTotalVirtualMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getFreeVirtualMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static String getDateFullFormatted(Date date) {
        return new SimpleDateFormat(GlobalValues.STRING_DATE_PATTERN_WITH_TIMEZONE, Locale.US).format(date);
    }

    /**
     * Decide si una nueva ubicacion es mejor que la actual: una mucho mas nueva siempre lo es, una
     * mucho mas vieja nunca; si no, gana la mas precisa, o la mas nueva si no es menos precisa, o la
     * mas nueva del mismo proveedor si no es mucho menos precisa.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation, long timeWindow) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > timeWindow) {
            return true;
        } else if (timeDelta < -timeWindow) {
            return false;
        }
        boolean isNewer = timeDelta > 0;

        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        }
        return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    //*********************************************
    //  Pantallas y configuracion
    //*********************************************

    /**
     * Dispara el alarm que envia periodicamente a la nube los comandos almacenados
     */
    public static void fireTheCommandNotificationManager(Context context) {
        Intent intent = new Intent(context, CommandNotifierReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }

    public static void markConfigurationAsSet(Context context) {
        SharedPreferenceUtil.getInstance(context).saveBoolean(GlobalValues.CONFIGURATION_SET, true);
    }

    public static void goToScreen(Context context, Bundle bundle, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Muestra un toast desde cualquier hilo
     */
    public static void showAShortToast(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
