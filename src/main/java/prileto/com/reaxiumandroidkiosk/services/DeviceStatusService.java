/*
 * Keeps the latest accepted device position in GlobalValues.LAST_LOCATION. onStartCommand
 * registers this service for network and GPS location updates and seeds the position from a last
 * known fix. onLocationChanged compares each new fix with the last accepted one through
 * MyUtil.isBetterLocation and publishes it only if it passes. onDestroy unregisters the listener,
 * and START_STICKY asks the system to recreate the service if it is killed.
 */
package prileto.com.reaxiumandroidkiosk.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import prileto.com.reaxiumandroidkiosk.bean.LatLng;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import prileto.com.reaxiumandroidkiosk.util.SharedPreferenceUtil;

/**
 * Background service that tracks the device location and keeps the last known position
 */
public class DeviceStatusService extends Service implements LocationListener {

    private static final String TAG = "MANAGE_SERVER_APP";
    private SharedPreferenceUtil sharedPreferenceUtil;
    private Context context;
    /**
     * Zero distance means updates are limited only by the time interval, not by movement.
     */
    public static final float MIN_DISTANCE_BW_UPDATES = 0.00f; // meters
    private LocationManager locationManager;
    /**
     * Last accepted fix; it is the reference that each new fix is compared against.
     */
    private Location location;
    /**
     * 1000 × 60 × 5 = 300000 ms, the minimum interval requested from each provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; // 5 Minutes
    /**
     * 1000 × 60 × 15 = 900000 ms, passed to MyUtil.isBetterLocation with each fix.
     */
    private static final long MIN_TIME_BW_NOTIFICATION_ACCEPTED = 1000 * 60 * 15; // 15 Minutes

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Gets the location when the app boot
        initializeLocationService();
        // Assigned after the location setup, so it is null while initializeLocationService runs.
        sharedPreferenceUtil = SharedPreferenceUtil.getInstance(this);
        context = this;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Uses the manager assigned in initializeLocationService, which runs from onStartCommand.
        removeLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        Log.i(TAG, "onStatusChanged");

    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i(TAG, "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i(TAG, "onProviderDisabled");
    }

    @Override
    public void onLocationChanged(Location location) {


        // A rejected fix leaves this.location unchanged, so the next fix is still compared against
        // the last accepted one.
        if ( MyUtil.isBetterLocation(location, this.location, MIN_TIME_BW_NOTIFICATION_ACCEPTED)) {
            Log.d(TAG, "Location accepted");
            Log.d(TAG, "Accuracy: "+ location.getAccuracy());
            Log.d(TAG, "Provider: "+ location.getProvider());
            notifyMyPosition(location.getLatitude(), location.getLongitude());
            // Stored only after publishing, so the field and LAST_LOCATION hold the same accepted
            // fix.
            this.location = location;
        }else{
            Log.d(TAG, "location dismiss");
            Log.d(TAG, "Accuracy: "+ location.getAccuracy());
            Log.d(TAG, "Provider: "+ location.getProvider());

        }
    }


    private void notifyMyPosition(Double latitude, Double longitude) {
        Log.i(TAG, "Notificando posicion: Latitude: " + latitude +" Longitude: " + longitude );
        // Replaces the shared value with a new object rather than mutating the previous LatLng.
        GlobalValues.LAST_LOCATION = new LatLng(latitude, longitude);
    }


    private void removeLocationUpdates() {
        Log.i(TAG, "location updates has been removed");

        locationManager.removeUpdates(DeviceStatusService.this);

    }

    @SuppressLint("MissingPermission")
    private void initializeLocationService(){

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Getting GPS status
        Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Getting network status
        Boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off, no updates are requested and LAST_LOCATION is left as it was,
        // yet the closing log still runs.
        if (!isGPSEnabled && !isNetworkEnabled) {
            // no network provider is enabled
        } else {

            // First get location from Network Provider
            if (isNetworkEnabled) {
                // The network fix is taken first; the GPS last known fix below is used only if
                // this one is null.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_BW_UPDATES, this);
            }

            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {

                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                // With both providers enabled, this listener receives updates from both, and each
                // fix goes through the same filter.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_BW_UPDATES, this);
            }


            if (location != null) {
                // Seeds the shared position directly, without the isBetterLocation check applied
                // to later updates.
                GlobalValues.LAST_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                Log.i(TAG, "lastKnownLocation: " +"Latitude: " + location.getLatitude() +
                        "  Longitude: " +location.getLongitude());
            }else {
                Log.i(TAG, "Unknown Last location");
            }

        }

        Log.i(TAG, "Request for location change sent");
    }
}
