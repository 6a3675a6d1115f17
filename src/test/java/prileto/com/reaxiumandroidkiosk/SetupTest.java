package prileto.com.reaxiumandroidkiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.commands.receiver.CommandNotifierReceiver;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.permissionHandler.activity.PermissionAndAPPConfigurationActivity;
import prileto.com.reaxiumandroidkiosk.util.PushUtil;
import prileto.com.reaxiumandroidkiosk.util.SharedPreferenceUtil;

/**
 * Start and first-run setup through the LAUNCHER activity.
 */
public class SetupTest extends KioskTestSupport {

    private PermissionAndAPPConfigurationActivity activity;
    private ShadowActivity.PermissionsRequest asked;

    private void launch() {
        // Denied first so the activity has something to request on create; the assertNotNull below
        // relies on that.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(PermissionAndAPPConfigurationActivity.class).setup().get();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
    }

    private void answer(int... results) {
        // Answers with the request's own code and permissions, as the system dialog would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The permission dialog is an activity too: look past it. */
    private boolean openedTheAdminScreen() {
        Intent started;
        // Each call consumes one started activity, so a second call after a match starts from the
        // remaining ones.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && AdminActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void allPermissionsGrantedConfiguresTheDeviceAndOpensTheAdminScreen() throws Exception {
        launch();
        // Granted in the shadow too, in case the activity checks permissions again rather than
        // trusting the results array.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        answer(granted);
        runStartedServices();

        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(app);
        assertTrue(preferences.getBoolean(GlobalValues.CONFIGURATION_SET));
        assertEquals(android.os.Build.SERIAL, preferences.getString(GlobalValues.DEVICE_SERIAL));
        Device device = DeviceDAO.getInstance(app).findDeviceByImei(IMEI);
        assertNotNull(device);
        String token = PushUtil.getRegistrationId(app);
        assertEquals(token, device.getDeviceToken());
        // The token reaches the cloud through a Volley request, so this waits up to 10 s for it.
        waitFor(() -> token.equals(cloud.tokenOf(IMEI)));

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // With no alarm scheduled, getNextScheduledAlarm gives null and this throws
        // NullPointerException rather than failing an assertion.
        assertEquals(CommandNotifierReceiver.class.getName(),
                shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        assertTrue(openedTheAdminScreen());
    }

    @Test
    public void aDenialAsksAgainAndOpensNothing() {
        launch();
        int[] results = new int[asked.requestedPermissions.length];
        // The array starts at 0, which is PERMISSION_GRANTED. For three permissions this answers
        // {-1, 0, 0}: one denial among grants.
        results[0] = PackageManager.PERMISSION_DENIED;
        answer(results);

        ShadowActivity.PermissionsRequest askedAgain = shadowOf(activity).getLastRequestedPermission();
        // Compared by reference, so a fresh request counts, not the old one read again.
        assertTrue(askedAgain != asked);
        assertTrue(Arrays.asList(askedAgain.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        assertFalse(openedTheAdminScreen());
        assertFalse(SharedPreferenceUtil.getInstance(app).getBoolean(GlobalValues.CONFIGURATION_SET));
    }
}
