/*
 * Sends the device's replies to cloud commands over HTTP, in three forms. A single reply carries
 * the user, trace id, command code and a payload of the generic COMMAND type. A bulk reply carries
 * only the device id and the payload. A multipart upload sends files. The two JSON forms look up
 * the local device record by the handset IMEI, through the DeviceDAO obtained in the constructor.
 * If that record has no non-empty device id, they show a toast and send nothing. Outcomes reach
 * the caller asynchronously through the OnControllerResponse kept by the Controller base class.
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.controller;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.CommandResponse;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.APPEnvironment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.util.MultipartRequest;
import prileto.com.reaxiumandroidkiosk.util.MySingletonUtil;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * COMMAND is the payload type placed in CommandResponse, such as ACKCommand or DeviceStatus in the
 * other controllers of this package.
 */
public class CommandResponseController<COMMAND> extends Controller{

    /**
     * Object within the data source
     * */
    private DeviceDAO deviceDAO;

    /**
     * Default constructor
     *
     * @param context
     * @param controllerResponse
     */
    public CommandResponseController( Context context, OnControllerResponse controllerResponse ){
        super( context, controllerResponse );

        if( this.deviceDAO == null ){
            // The DAO is obtained once per controller and reused by both JSON reply methods for
            // the IMEI lookup.
            this.deviceDAO = DeviceDAO.getInstance( context );
        }
    }


    /**
     * Sending asynch response to Cloud
     *
     * @param command
     * @param traceId
     * @param userId
     * @param commandCode
     */
    public void responseCommand( COMMAND command, String traceId, final String userId, final String commandCode ){

        // The listener maps the API outcome onto the controller response: success reports code 1
        // with the first bean of the reply, and failure logs the error and reports code 2 with no
        // data. When no OnControllerResponse was given, as when callers pass null to send an ACK
        // without waiting for it, both branches do nothing.
        final OnApiServiceResponse commandResponseListener = new OnApiServiceResponse() {

            @Override
            public void onSuccess( List<AppBean> responseObject ){

                if ( getControllerResponse() != null ) {
                    getControllerResponse().onSuccess( 1, responseObject.get( 0 ) );
                    Log.i("MANAGE_SERVER_APP", "Se respondio el comando con exito" );
                }

            }

            @Override
            public void inProgress(){

            }

            @Override
            public void onError( String error ){
                if ( getControllerResponse() != null ) {
                    Log.e("MANAGE_SERVER_APP", error );
                    getControllerResponse().onError( 2, null );
                }
            }
        };

        // The IMEI read from the handset is the key into the local device table. A missing record,
        // a null id or an empty id all lead to the toast branch instead of a request.
        Device device = deviceDAO.findDeviceByImei( MyUtil.getDeviceIMEINumber( getContext() ) );

        if( device != null && device.getDeviceId() != null && !"".equals( device.getDeviceId() ) ){

            CommandResponse<COMMAND>  commandResponse    = new CommandResponse<>();

            commandResponse.setUserId( userId );
            commandResponse.setTraceId( traceId);
            commandResponse.setDeviceId( device.getDeviceId() );
            commandResponse.setCommandCode( commandCode );
            commandResponse.setCommand( command );

            // Type token for ApiResponse, handed to the POST helper along with the listener.
            Type listType = new TypeToken<ApiResponse>() {}.getType();

            // The payload is wrapped by createGenericRequest with the label "CommandTraffic" and
            // posted to the RESPONSE_COMMAND endpoint without a progress dialog. The method
            // returns at once, and the listener fires later.
            MyUtil.postApiCallNonProgressDialog( getContext()
                    , APPEnvironment.createURL(GlobalValues.RESPONSE_COMMAND)
                    , MyUtil.createGenericRequest(getContext(), "CommandTraffic", commandResponse)
                    , commandResponseListener, listType );

        }else
            MyUtil.showAShortToast( getContext(), "Please register your device in the cloud" );

    }


    /**
     * Sending asynch response to Cloud in Bulk
     *
     * @param command
     */
    public void responseCommandInBulk( final Context context, COMMAND command){

        // Unlike the single-reply listener, this one tolerates an empty or unreadable reply list:
        // the failed lookup is logged and the caller receives code 1 with a null bean.
        final OnApiServiceResponse commandResponseListener = new OnApiServiceResponse() {

            @Override
            public void onSuccess( List<AppBean> responseObject ){

                if ( getControllerResponse() != null ) {

                    AppBean appBean = null;

                    try{
                        appBean = responseObject.get(0);
                    }catch (Exception ex ){
                        Log.i("MANAGE_SERVER_APP", "" );
                    }

                    getControllerResponse().onSuccess(1, appBean );
                    Log.i("MANAGE_SERVER_APP", "Se respondio el comando con exito" );

                }

            }

            @Override
            public void inProgress(){

            }

            @Override
            public void onError(String error ){
                if ( getControllerResponse() != null ) {

                    Log.e("MANAGE_SERVER_APP", error );
                    getControllerResponse().onError( 2, null );
                }
            }
        };

        Device device = deviceDAO.findDeviceByImei( MyUtil.getDeviceIMEINumber( context ) );

        if( device != null && device.getDeviceId() != null && !"".equals( device.getDeviceId() ) ){

            CommandResponse<COMMAND>  commandResponse    = new CommandResponse<>();

            // The bulk body carries only the device id and the payload; the user, trace id and
            // command code are not set here.
            commandResponse.setDeviceId( device.getDeviceId() );
            commandResponse.setCommand( command );

            Type listType = new TypeToken<ApiResponse>() {}.getType();

            MyUtil.postApiCallNonProgressDialog( context
                    , APPEnvironment.createURL(GlobalValues.RESPONSE_COMMAND_IN_BULK)
                    , MyUtil.createGenericRequest(getContext(), "CommandTraffic", commandResponse)
                    , commandResponseListener, listType );

        }else
            MyUtil.showAShortToast( context, "Please register your device in the cloud" );

    }


    /**
     * Uploads files in one multipart POST to RESPONSE_COMMAND_FILES, with the trace id, command
     * code, user id and device id as form fields. No local device lookup is made, and deviceId is
     * sent as given. Success and failure both report code 1 with no data, so callers tell them
     * apart only by which callback fires.
     */
    public void responseCommandFile( final Context context, final String traceId, final String commandCode, final String userId, final String deviceId, final List<File> fileNames ){

        String url = APPEnvironment.createURL(GlobalValues.RESPONSE_COMMAND_FILES);

        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        getControllerResponse().onSuccess(1, null );

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("MANAGE_SERVER_APP", "", error );
                        getControllerResponse().onError( 1, null );
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("command_code", commandCode);
                params.put("trace_id", traceId);
                params.put("user_id", userId);
                params.put("device_id", deviceId);
                return params;
            }

            @Override
            protected Map<String, MultipartRequest.DataPart> getByteData() {
                Map<String, MultipartRequest.DataPart> params = new HashMap<>();

                // Each file becomes a part keyed by its name and labelled application/zip whatever
                // its contents. Two files with the same name share a key, so the later one
                // replaces the earlier. A null or empty list sends only the form fields.
                if( fileNames != null && !fileNames.isEmpty() ){

                    for (File file: fileNames ){
                        byte[] bytesFile = MyUtil.getBytesFromAFile( file );
                        params.put(file.getName(), new MultipartRequest.DataPart(file.getName(), bytesFile, "application/zip"));
                    }

                }

                return params;
            }
        };

        //add the request object to the queue to be executed
        MySingletonUtil.getInstance(context).addToRequestQueue(multipartRequest);

    }

    /**
     * Builds the default acknowledgement from string resources, so its code and message follow the
     * app's resources and locale.
     */
    public ACKCommand generateAnACKCommand(){

        ACKCommand ackCommand   = new ACKCommand();
        ackCommand.setCode(getContext().getString(R.string.default_ack_command_code));
        ackCommand.setMessage(getContext().getString(R.string.default_ack_command_message));

        return ackCommand;
    }



}
