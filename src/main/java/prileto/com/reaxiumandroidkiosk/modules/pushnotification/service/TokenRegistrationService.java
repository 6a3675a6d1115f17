package prileto.com.reaxiumandroidkiosk.modules.pushnotification.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import prileto.com.reaxiumandroidkiosk.util.PushUtil;

/**
 * TokenRegistrationService manages the token registration.
 * Esta clase firebase se ejecuta cuando se presenta un cambio en el token y lo
 * guarda por medio de PushUtil.
 */
public class TokenRegistrationService extends FirebaseInstanceIdService {

    private static final String TAG = "MANAGE_SERVER_APP";

    /**
     * Called if InstanceID token is updated. This is also called
     * when the InstanceID token is initially generated, so this is where
     * you retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Every refresh overwrites the stored device token through PushUtil, so the saved value
        // follows the newest token issued to this install.
        saveToken(refreshedToken);
    }

    /**
     * Saves the device token.
     *
     * @param token The new token.
     */
    private void saveToken(String token) {
        Log.i(TAG, "token to save: " + token);
        PushUtil.saveTheDeviceToken(token, this);
    }

}
