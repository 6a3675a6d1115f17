// Stand-in for Firebase: its servers cannot be reached here and FirebaseInstanceIdService is in no
// served version, so this plain class offers only the members the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/** A device-local token, made once and kept for the process. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
