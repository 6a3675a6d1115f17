/*
 * On the IntentService worker thread, reads the current Firebase instance-ID token and hands it to
 * PushUtil for storage. Any exception from either step is logged at debug level and not rethrown.
 */
package prileto.com.reaxiumandroidkiosk.modules.pushnotification.intent;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import prileto.com.reaxiumandroidkiosk.util.PushUtil;

public class TokenRegistrationInBackground extends IntentService {

    /**
     * Also passed to the IntentService constructor, where it names the worker thread.
     */
    private static final String TAG = "MANAGE_SERVER_APP";

    public TokenRegistrationInBackground() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The token is read with no check, so whatever value is returned goes straight to
            // saveToken.
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i(TAG, "GCM Registration Token received");
            // Save the token.
            saveToken(token);


        } catch (Exception e) {
            // The intent is dropped after logging; nothing retries the fetch.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * Hands the device token to PushUtil for storage.
     *
     * @param token The new token.
     */
    private void saveToken(String token) {
        Log.i(TAG, "token to save received");

        PushUtil.saveTheDeviceToken(token, this);
    }

}
