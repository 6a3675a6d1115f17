package prileto.com.reaxiumandroidkiosk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import prileto.com.reaxiumandroidkiosk.database.DBHelper;

/**
 * Application subclass that records a static context, starts Firebase, logs activity lifecycle
 * events and opens the local database once per process start.
 */
public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "MANAGE_SERVER_APP";
    public static FirebaseApp firebaseApp;

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else runs so getContext returns this instance to code called
        // during the rest of onCreate.
        mContext = this;
        fireBaseInitialization();
        // Registered on itself, so the lifecycle callbacks below fire for every activity in the
        // process.
        registerActivityLifecycleCallbacks(this);
        initTables();
    }

    /**
     * Get the app context
     *
     * @return the application context
     */
    public static Context getContext() {
        return mContext;
    }

    private void fireBaseInitialization() {
        firebaseApp = FirebaseApp.initializeApp(this);

        Log.i(TAG, "Firebase initialization successfully"); // Registrando log de inicialización de FIrebase
    }

    private void initTables(){
        // Opening a writable database makes DBHelper create or upgrade its tables now rather than
        // on the first query.
        new DBHelper(App.this).getWritableDatabase();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, "onActivityDestroyed");

    }
}
