/*
 * Acts as the setup entry screen: each time it resumes, it makes sure the runtime permissions in
 * permissionsNeeded are granted and then runs the device configuration. Above LOLLIPOP it asks
 * only for missing permissions and asks again after any denial. Once all are granted, or
 * immediately on older levels, runConfigurations saves the serial, stores the device record,
 * registers for push, starts the command alarm, marks the configuration as set and opens
 * AdminActivity.
 */
package prileto.com.reaxiumandroidkiosk.modules.permissionHandler.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.activity.T4SSMainActivity;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import prileto.com.reaxiumandroidkiosk.util.PushUtil;
import prileto.com.reaxiumandroidkiosk.util.SharedPreferenceUtil;

public class PermissionAndAPPConfigurationActivity extends T4SSMainActivity {
  /**
   * Request code matched in onRequestPermissionsResult; results carrying any other code are
   * ignored.
   */
  public static final int REQUEST_ALL_PERMISSIONS = 1001;

  /**
   * Static, so the DAO obtained in registerTheDeviceData is shared by all instances of this
   * activity.
   */
  private static DeviceDAO deviceDAO;
  private SharedPreferenceUtil sharedPreferenceUtil;
  private String[] permissionsNeeded = new String[]{
    "android.permission.READ_PHONE_STATE",
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.RECEIVE_SMS};
  /**
   * Rebuilt on every pass of runPermissionRequests from the permissions not yet granted.
   */
  private List<String> permissionToRequestList = new ArrayList<>();

  @Override
  protected void runBeforeAddingContent() {

  }

  @Override
  protected Integer getMainToolbarId() {
    return null;
  }

  @Override
  protected T4SSMainFragment getMainFragment() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Calling finish() from onCreate skips onStart and onResume, so a non-root instance never
    // requests permissions or runs configuration.
    if (!isTaskRoot()) {
      Log.i("MANAGE_SERVER_APP", "Executing the finish of the splash");
      finish();
    }

  }

  /**
   * The permission logic.
   * <p>
   * 1*. Request all the permissions.
   * 2*. When granted, register the device, register for push notifications
   *     and fire the command notification manager.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // The check is strictly greater than LOLLIPOP (21), so API 22 also takes the request path;
    // there checkSelfPermission reports install-time permissions as granted, the list comes out
    // empty, and configuration runs directly.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      this.runPermissionRequests();
    } else {
      this.runConfigurations();
    }
  }

  @Override
  protected Integer getMainLayout() {
    return R.layout.permissions_activity;
  }

  @Override
  protected void initValues() {
    sharedPreferenceUtil = SharedPreferenceUtil.getInstance(this);
  }




  //*********************************************
  //  Android Permissions.
  //*********************************************
  private void runPermissionRequests() {
    // Each pass (on every resume or after a denial) asks only for the permissions still missing.
    permissionToRequestList.clear();
    for (int i = 0; i < permissionsNeeded.length; i++) {
      if (ContextCompat.checkSelfPermission(this, permissionsNeeded[i]) != PackageManager.PERMISSION_GRANTED) {
        permissionToRequestList.add(permissionsNeeded[i]);
      }
    }

    // Example: if only the two storage permissions are missing, a two-element array is built and
    // passed to requestPermissions, and the answer arrives in onRequestPermissionsResult under
    // REQUEST_ALL_PERMISSIONS.
    if (!this.permissionToRequestList.isEmpty()) {
      String[] permisosNecesitados = new String[permissionToRequestList.size()];
      for (int i = 0; i < permissionToRequestList.size(); i++) {
        permisosNecesitados[i] = permissionToRequestList.get(i);
      }

      ActivityCompat.requestPermissions(this, permisosNecesitados, REQUEST_ALL_PERMISSIONS);
    } else {
      this.runConfigurations();
    }
  }

  //*****
  //*  Access a los request para los permisos que se piden en tiempo de ejecucion. [Marsh Mallow]
  //*****
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ALL_PERMISSIONS: {
        // An empty grantResults array, as when the request is interrupted, triggers neither a
        // retry nor configuration; the next onResume starts a new pass.
        if (grantResults.length > 0) {
          boolean isPermitGranted = true;
          for (int granted : grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
              isPermitGranted = false;
              break;
            }
          }

          // A single denied entry restarts the whole check, which again asks for every permission
          // still missing.
          if (!isPermitGranted) {
            this.runPermissionRequests();
          } else {
            this.runConfigurations();
          }
        }
        return;
      }
    }
  }

  /**
   * continueWithTheApplication comes last, so the configuration is marked as set only after the
   * serial, device record, push registration and alarm steps have been started.
   */
  private void runConfigurations(){
    //guarda el numero de serial del telefono
    this.registerDeviceSerialNumber();
    //registrar la aplicacion y el dispositivo
    this.registerTheDeviceData();
    //Registro para el push notification
    this.register4PushNotification();
    //disparamos el alarm que va a manejar el proceso de la recepcion de comandos
    this.fireTheCommandNotificationManager();

    //since every permissions is grant it, continue with the app
    this.continueWithTheApplication();
  }

  private void continueWithTheApplication(){
    MyUtil.markConfigurationAsSet(this);
    MyUtil.goToScreen(this,null, AdminActivity.class);
  }

  private void register4PushNotification() {
    Log.i("MANAGE_SERVER_APP", "registering for push notifications");
    // Background registration runs only when no registration is stored; otherwise the existing id
    // is just logged.
    if (!PushUtil.isTheDeviceRegisteredForPushNotification(this)) {
      PushUtil.registerInBackGround(this);
    } else {
      Log.i("MANAGE_SERVER_APP", "registration ID: " + PushUtil.getRegistrationId(this));
    }
  }

  private void registerDeviceSerialNumber() {
    sharedPreferenceUtil.saveString(GlobalValues.DEVICE_SERIAL, Build.SERIAL);
  }

  private void registerTheDeviceData() {
    deviceDAO = DeviceDAO.getInstance(getApplicationContext());
    Device device = MyUtil.getInformationDeviceFromOS(getApplicationContext());

    // If no Device can be built from the OS information, nothing is inserted and setup still
    // continues.
    if (device != null)
      deviceDAO.insertDevice(device);
  }

  private void fireTheCommandNotificationManager() {
    MyUtil.fireTheCommandNotificationManager(this);
    Log.i("MANAGE_SERVER_APP", "Se disparo el alarm manager");
  }

}
