package prileto.com.reaxiumandroidkiosk.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.APPEnvironment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.modules.pushnotification.intent.TokenRegistrationInBackground;

/**
 * Registro del dispositivo para las push notifications: guarda el token y lo expone a la nube
 */
public class PushUtil {

    private static final String TAG = "MANAGE_SERVER_APP";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String TOKEN_NAMESPACE = "ManageServerHelper";

    public static void registerInBackGround(Context context) {
        context.startService(new Intent(context, TokenRegistrationInBackground.class));
    }

    public static boolean isTheDeviceRegisteredForPushNotification(Context context) {
        return !getRegistrationId(context).isEmpty();
    }

    public static String getRegistrationId(Context context) {
        return SharedPreferenceUtil.getInstance(context).getString(PROPERTY_REG_ID);
    }

    /**
     * Guarda el token en las preferencias y en el dispositivo, y lo envia a la nube
     */
    public static void saveTheDeviceToken(String token, Context context) {
        SharedPreferenceUtil.getInstance(context).saveString(PROPERTY_REG_ID, token);

        String imei = MyUtil.getDeviceIMEINumber(context);
        DeviceDAO deviceDAO = DeviceDAO.getInstance(context);
        deviceDAO.updateDeviceByImei(imei, token);

        Device device = deviceDAO.findDeviceByImei(imei);
        if (device == null) {
            device = new Device();
            device.setImei(imei);
        }
        device.setDeviceToken(token);

        MyUtil.postApiCallNonProgressDialog(context,
                APPEnvironment.createURL(GlobalValues.EXPOSE_MY_TOKEN_SERVICE),
                MyUtil.createGenericRequest(context, TOKEN_NAMESPACE, device),
                new OnApiServiceResponse() {
                    @Override
                    public void onSuccess(List<AppBean> data) {
                        Log.i(TAG, "Token exposed to the cloud");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.e(TAG, "The token was not exposed: " + errorMessage);
                    }

                    @Override
                    public void inProgress() {
                    }
                }, new TypeToken<ApiResponse<AppBean>>() {
                }.getType());
    }
}
