package prileto.com.reaxiumandroidkiosk.modules.commands.intent;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.MobileCitationInfoCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandResponseController;

/**
 * Answers a GETMCINFO command by reading four content providers of another app and sending their
 * rows back as one response keyed by section name.
 */
public class GetMobileCitationInfoCommandIntentService extends CommandIntentService<NotificationCommand<MobileCitationInfoCommand>> {


    private static final String PROVIDER_NAME_CITATIONS = "prileto.com.mobilecitations.database.CitationContentProvider";
    private static final String PROVIDER_NAME_CITATIONS_IMAGES = "prileto.com.mobilecitations.database.CitationImageContentProvider";
    private static final String PROVIDER_NAME_DEVICE = "prileto.com.mobilecitations.database.DeviceContentProvider";
    private static final String PROVIDER_NAME_STORES = "prileto.com.mobilecitations.database.StoreContentProvider";

    private static final String URL_CITATION = "content://" + PROVIDER_NAME_CITATIONS + "/citations";
    private static final String URL_CITATION_IMAGES = "content://" + PROVIDER_NAME_CITATIONS_IMAGES + "/citationsImages";
    private static final String URL_DEVICE = "content://" + PROVIDER_NAME_DEVICE + "/device";
    private static final String URL_CITATION_STORES = "content://" + PROVIDER_NAME_STORES + "/store";
    private static final Uri CONTENT_URI_CITATION = Uri.parse(URL_CITATION);
    private static final Uri CONTENT_URI_CITATION_IMAGES = Uri.parse(URL_CITATION_IMAGES);
    private static final Uri CONTENT_URI_DEVICE = Uri.parse(URL_DEVICE);
    private static final Uri CONTENT_URI_STORES = Uri.parse(URL_CITATION_STORES);

    /**
     * Separate controllers because the success reply and the error acknowledgement carry different
     * body types.
     */
    private CommandResponseController<Map<String,List<Map<String, String>>>> commandResponseController = new CommandResponseController<>(this, null);
    private CommandResponseController<ACKCommand> commandResponseControllerACK = new CommandResponseController<>(this, null);


    public GetMobileCitationInfoCommandIntentService() {
        super("GetMobileCitationInfo");
    }

    @Override
    public void commandProcess(NotificationCommand<MobileCitationInfoCommand> getMobileCitationInfoCommand) {

        try{
            Log.i(TAG, "Corriendo el metodo GetMCInfo");
            Map<String,List<Map<String, String>>> responseObject = new HashMap<>();
            // Any failure in the four queries jumps to the catch, so the main response is sent
            // whole or not at all.
            responseObject.put("DeviceInfo", getDeviceInformationInMobileCitation());
            responseObject.put("StoreInfo", getStoreInformation());
            responseObject.put("Citations", getCitations());
            responseObject.put("CitationsImages", getCitationsImages());
            commandResponseController.responseCommand(responseObject, getMobileCitationInfoCommand.getTraceId(), getMobileCitationInfoCommand.getUserId(), getMobileCitationInfoCommand.getCode() );

        }catch (Exception e){
            // Any exception, not only a missing provider, is answered with the E-001
            // acknowledgement under the same trace id, user and code.
            Log.e(TAG, "", e);

            ACKCommand ackCommand = new ACKCommand();
            ackCommand.setCode("E-001");
            ackCommand.setMessage("There is non application mobilecitation running on this device");
            commandResponseControllerACK.responseCommand(ackCommand, getMobileCitationInfoCommand.getTraceId(), getMobileCitationInfoCommand.getUserId(), getMobileCitationInfoCommand.getCode());
        }



    }


    /**
     * This method make a query and retrive the device information in mobilecitations
     *
     * @return List with the device information
     */
    private List<Map<String, String>> getDeviceInformationInMobileCitation(){
        return getData(CONTENT_URI_DEVICE);
    }

    /**
     * This method make a query and retrive the store information
     *
     * @return List with the store information
     */
    private List<Map<String, String>> getStoreInformation(){
        return getData(CONTENT_URI_STORES);
    }

    /**
     * This method make a query and retrive the citations in mobilecitations
     *
     * @return List with the citations, empty if there are none
     */
    private List<Map<String, String>> getCitations(){
        return getData(CONTENT_URI_CITATION);
    }

    /**
     * This method make a query and retrive the citations image in mobilecitations
     *
     * @return List with the citations images, empty if there are none
     */
    private List<Map<String, String>> getCitationsImages(){
        return getData(CONTENT_URI_CITATION_IMAGES);
    }

    /**
     * This method make a query to the mobilecitations contentProviders
     * and returns one map per row, keyed by column name
     *
     * @param contentProvider ContentProvider to be retrieved
     * @return List with the data, empty if the query returns no rows
     */
    private List<Map<String, String>> getData(Uri contentProvider){
        // Queries every column of every row; the providers are exported by another app, so this
        // resolves only when that app is installed.
        Cursor cursor = getContentResolver().query(contentProvider, null, null, null, null);

        List<Map<String, String>> data = new ArrayList<>();

        // An empty result skips the loop, giving an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                String keys[] = cursor.getColumnNames();

                Map<String, String> innerMap = new HashMap<>();

                for(String key : keys) {
                    // Every column value is read as a string, so numeric columns come back in text
                    // form.
                    innerMap.put(key, cursor.getString(cursor.getColumnIndex(key)));
                }

                data.add(innerMap);


            } while (cursor.moveToNext());
        }
        // Closed only after all rows are copied; an exception in the loop leaves the cursor open.
        cursor.close();

        return data;
    }

}
