/*
 * Forwards SMS messages whose body is JSON to a server endpoint picked by the application id in
 * that body. getInstance records the context and, on first use, fills the static settings map
 * through the private constructor. sendToPrileTo parses the body twice: first as a GatewayMask to
 * choose a GatewaySettings entry, then as a ShortDeviceStatus that transfer posts to that entry's
 * callback URL. Failures end in a log line or a short toast rather than an exception.
 */
package prileto.com.reaxiumandroidkiosk.modules.smsgateway.controller;

import android.content.Context;
import android.telephony.SmsMessage;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.modules.smsgateway.model.GatewayMask;
import prileto.com.reaxiumandroidkiosk.modules.smsgateway.model.GatewaySettings;
import prileto.com.reaxiumandroidkiosk.modules.smsgateway.model.ShortDeviceStatus;
import prileto.com.reaxiumandroidkiosk.util.JsonUtil;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * Esta clase representa la lógica de negocio necesaria para reenviar los mensajes SMS
 * recibidos al servidor correspondiente
 */
public class SMSGateway {

    private static final String TAG = "MANAGE_SERVER_APP";

    /**
     * Keyed by the application id read from a message body; it stays empty until the first
     * getInstance call runs loadConfigurations.
     */
    public static final Map<String, GatewaySettings> GATEWAY_SETTINGS_MAP = new HashMap<>();

    /**
     * Replaced on every getInstance call, so toasts and requests use the context of the most
     * recent caller.
     */
    private static Context applicationContext;
    private static SMSGateway smsGateway;


    /**
     * Private, so the map is filled only through getInstance; a second run would just overwrite
     * the same four keys.
     */
    private SMSGateway() {
        loadConfigurations();
    }

    /**
     * Registers two application ids, each with a development (-D) and a production (-P) entry as
     * the inline labels mark; all four share the same namespace and differ only in URL.
     */
    private void loadConfigurations() {

        // DEV
        GATEWAY_SETTINGS_MAP.put("SBLOCMAN-D", new GatewaySettings() {
            @Override
            public String getCallbackUrl() {
                // Endpoint that transfer posts the device status to when a message carries this
                // key.
                return "https://dev.district-one.example/school_bus_cloud/DeviceStatus/updateDeviceLocation";
            }

            @Override
            public String getNameSpace() {
                // Namespace handed to MyUtil.createGenericRequest to wrap the status object in the
                // request body.
                return "DeviceStatus";
            }


        });

        //PROD
        GATEWAY_SETTINGS_MAP.put("SBLOCMAN-P", new GatewaySettings() {
            @Override
            public String getCallbackUrl() {
                return "https://district-one.example/school_bus_cloud/DeviceStatus/updateDeviceLocation";
            }

            @Override
            public String getNameSpace() {
                return "DeviceStatus";

            }


        });


        //DEV
        GATEWAY_SETTINGS_MAP.put("SBLOCLW-D", new GatewaySettings() {
            @Override
            public String getCallbackUrl() {
                return "https://dev.district-two.example/school_bus_cloud/DeviceStatus/updateDeviceLocation";
            }

            @Override
            public String getNameSpace() {
                return "DeviceStatus";
            }


        });

        //PROD
        GATEWAY_SETTINGS_MAP.put("SBLOCLW-P", new GatewaySettings() {
            @Override
            public String getCallbackUrl() {
                return "https://district-two.example/school_bus_cloud/DeviceStatus/updateDeviceLocation";
            }

            @Override
            public String getNameSpace() {
                return "DeviceStatus";
            }


        });


    }


    /**
     * The instance is created once, but the context is overwritten on every call before it is
     * returned.
     */
    public static SMSGateway getInstance(Context context) {
        applicationContext = context;
        if(smsGateway == null) {
            smsGateway = new SMSGateway();
        }
        return smsGateway;
    }


    /**
     * This method sends the incoming sms to the server
     * @param message
     */
    public void sendToPrileTo(SmsMessage message){
        // Catching Throwable turns any failure, such as a body that parses as a mask but not as a
        // status, into a toast.
        try{
            Log.i(TAG, "Sending sms info to acme server");
            Log.i(TAG, "Message: " + message.getMessageBody());
            // Se obtiene la configuración de conexion de acuerdo al Application Id del body del mensaje
            GatewaySettings gatewaySettings = getGatewaySettingsSMSMessage(message);
            // Null means the body was not gateway JSON or its id is not in the map, so the message
            // is dropped silently.
            if(gatewaySettings != null){
                Type shortDeviceStatusType = new TypeToken<ShortDeviceStatus>(){}.getType();
                // The same body is parsed a second time, now into the status payload that is sent.
                ShortDeviceStatus shortDeviceStatus = (ShortDeviceStatus) JsonUtil.getObjectFromJSONString(message.getMessageBody(), shortDeviceStatusType);
                transfer(shortDeviceStatus, gatewaySettings);
            }
        }catch (Throwable e){
            MyUtil.showAShortToast(applicationContext, "Problems at the SMS Gateway " + e.getMessage());
        }
    }


    /**
     * This method get the GatewaySettings related with the applciation id provided in  the message
     * @param message
     * @return GatewaySettings
     */
    private GatewaySettings getGatewaySettingsSMSMessage(SmsMessage message) {

        String messageBody = message.getMessageBody();
        Type gatewayMaskType = new TypeToken<GatewayMask>(){}.getType();

        GatewaySettings gatewaySettings = null;
        try{

            // Any exception from parsing the body or from reading its id is caught below, logged,
            // and null is returned.
            GatewayMask gatewayMask = (GatewayMask) JsonUtil.getObjectFromJSONString(messageBody, gatewayMaskType);

            // Obtener del mapa de APIS a cual api hay que llamar
            if(GATEWAY_SETTINGS_MAP.containsKey(gatewayMask.getApplicationId())){
                // For example, an id of SBLOCLW-P returns the production entry of the second
                // application.
                gatewaySettings = GATEWAY_SETTINGS_MAP.get(gatewayMask.getApplicationId());
            }else{
                // The body parsed but named an id with no entry, including a missing id, since no
                // null key is stored.
                MyUtil.showAShortToast(applicationContext, "BadGatewayApi");
            }

        }catch (Exception e){
            Log.i(TAG, "The SMS is not a gateway message: " + e.getMessage());
        }

        return gatewaySettings;
    }




    /**
     * Este método se encarga de la transferencia del mensaje al servidor
     *
     * @param shortDeviceStatus Device status to send.
     */
    private void transfer(final ShortDeviceStatus shortDeviceStatus, GatewaySettings gatewaySettings) {


        // Callbacks only log or toast; a failed post is not retried or queued.
        OnApiServiceResponse onApiServiceResponse = new OnApiServiceResponse() {

            @Override
            public void onSuccess(List<AppBean> responseObject) {
                Log.i(TAG, "The location messages was sent successfully");
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "The location messages was not sent "+message);
                MyUtil.showAShortToast(applicationContext, "The location messages was not sent "+message);

            }

            @Override
            public void inProgress() {
                //do nothing
            }
        };

        // The TypeToken keeps the generic type ApiResponse<AppBean> at runtime so the response can
        // be parsed into it.
        Type parseType = new TypeToken<ApiResponse<AppBean>>(){}.getType();
        MyUtil.postApiCallNonProgressDialog(applicationContext, gatewaySettings.getCallbackUrl(),
                MyUtil.createGenericRequest(applicationContext, gatewaySettings.getNameSpace(), shortDeviceStatus),
                onApiServiceResponse, parseType);
    }

}
