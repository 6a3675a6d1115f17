import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.permissionHandler.activity.PermissionAndAPPConfigurationActivity;
import standin.CloudStandIn;

/**
 * The app's start (mvn test -Dtest=StartApp): runs it as Android would, from the LAUNCHER activity
 * to the admin screen, with the cloud stand-in up; prints the screen's texts and saves
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private static final String IMEI = "356938035643809";

    @Test
    public void start() throws Exception {
        // Without reset(), records from an earlier run in the same JVM stay.
        CloudStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setImei(IMEI);
        // Both are set, so the IMEI is there whichever TelephonyManager call the app makes.
        phone.setDeviceId(IMEI);

        Activity first = Robolectric.buildActivity(PermissionAndAPPConfigurationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        // Null when every permission was already granted, and then no dialog is answered.
        if (asked != null) {
            // The device's user taps "Allow" on every permission asked.
            System.out.println("START permissions asked: " + Arrays.toString(asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        runStartedServices(app);
        // Under PAUSED looper mode, posted work and Volley replies run only when the main looper
        // is idled, as settle does.
        settle(1000);

        Intent next = shadowOf(first).getNextStartedActivity();
        // Only the first started activity is checked, so any other activity started before
        // AdminActivity makes this throw.
        if (next == null || !AdminActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("setup did not open AdminActivity: " + next);
        }
        // Built from the intent the setup sent, so its extras reach the admin screen.
        Activity admin = Robolectric.buildActivity(AdminActivity.class, next).setup().get();
        runStartedServices(app);
        // Five seconds for the admin screen's own requests and services.
        settle(5000);

        View decor = admin.getWindow().getDecorView();
        System.out.println("START screen " + admin.getClass().getSimpleName() + ":");
        printTexts(decor);
        // createBitmap rejects a width or height of 0, which an unlaid-out decor view reports, so
        // each side is at least 1.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START screenshot " + png.getAbsolutePath());
    }

    /** Runs what was started with startService: an IntentService's work, or a service's start. */
    private static void runStartedServices(Application app) throws Exception {
        Intent intent;
        // Runs at most 20 services, so services that keep starting each other cannot loop forever.
        // startIds go 1, 2, 3 and so on.
        for (int n = 0; n < 20 && (intent = shadowOf(app).getNextStartedService()) != null; n++) {
            // An intent without a component names no class to build, so it is dropped.
            if (intent.getComponent() == null) continue;
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls, intent).create().get();
            if (service instanceof IntentService) {
                Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                work.setAccessible(true);
                work.invoke(service, intent);
            } else {
                service.onStartCommand(intent, 0, n + 1);
            }
            System.out.println("START ran service " + cls.getSimpleName());
        }
    }

    /** Idles the main looper with short sleeps, so Volley's replies land. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle, since the loop can end right after a sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and null texts are not printed.
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
