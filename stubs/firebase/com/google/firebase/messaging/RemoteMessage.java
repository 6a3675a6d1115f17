// Stand-in for Firebase: its servers cannot be reached here and FirebaseInstanceIdService is in no
// served version, so this plain class offers only the members the app calls.
package com.google.firebase.messaging;

import java.util.Map;

/** A push as delivered: its data map (the command JSON under "message"). */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
