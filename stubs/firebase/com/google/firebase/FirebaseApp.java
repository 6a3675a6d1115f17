// Stand-in for Firebase: its servers cannot be reached here and FirebaseInstanceIdService is in no
// served version, so this plain class offers only the members the app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
