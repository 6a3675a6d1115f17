package prileto.com.reaxiumandroidkiosk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.content.FileProvider;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.util.MySingletonUtil;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import standin.CloudStandIn;

/**
 * Shared set-up of the tests: a device with an IMEI and its permissions, the cloud stand-in
 * up and empty, and the app's singletons (which keep a context) made anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KioskTestSupport {

    protected static final String IMEI = "356938035643809";

    protected App app;
    protected CloudStandIn cloud;

    @Before
    public void setUpTheDevice() throws Exception {
        // Nulls every static field typed as the class itself, which is the held instance. The next
        // getInstance then builds a new one on this test's application instead of keeping an
        // earlier test's context.
        for (Class<?> singleton : new Class<?>[]{ApplicationsDAO.class, CommandsReceivedDAO.class, DeviceDAO.class, MySingletonUtil.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // This static would otherwise carry a location from an earlier test into this one.
        GlobalValues.LAST_LOCATION = null;
        cloud = CloudStandIn.start();
        // start() returns the same object across tests and keeps its records, so they are cleared
        // here.
        cloud.reset();
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        // The app reads the IMEI, which Android guards with this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets this test's requests finish, so none reaches the cloud during the next test. */
    @After
    public void letTheRequestsFinish() throws Exception {
        Field instance = MySingletonUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // No singleton was made in this test, so there is no Volley queue to wait on.
        if (instance.get(null) == null) {
            return;
        }
        Field queue = MySingletonUtil.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        // mCurrentRequests and requestQueue are private names. If either differs, getDeclaredField
        // throws NoSuchFieldException.
        Set<?> requests = (Set<?>) current.get(queue.get(instance.get(null)));
        waitFor(() -> {
            // Volley changes this set while holding its monitor, so it is read under the same
            // lock.
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    /** Stores this device's row with the id the cloud issued, as a registered device has it. */
    protected String registerTheDevice() {
        DeviceDAO deviceDAO = DeviceDAO.getInstance(app);
        deviceDAO.insertDevice(MyUtil.getInformationDeviceFromOS(app));
        // The same IMEI always gets the same id, and later command responses carrying it are
        // answered with code 0.
        String deviceId = cloud.issueDeviceId(IMEI);
        deviceDAO.setDeviceId(deviceId, IMEI);
        return deviceId;
    }

    /** As on a device, public Downloads lie under the external storage root (FileProvider's external-path). */
    protected File downloadsUnderExternalStorage() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With the root at Downloads' parent, Downloads lies directly under external storage,
        // where FileProvider's external-path looks.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache"); // static, kept from earlier tests' dirs
        // Clearing makes FileProvider rebuild its roots from the new directory. A root cached by
        // an earlier test would make getUriForFile reject these files.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return downloads;
    }

    /** Runs what was started with startService, as Android would: an IntentService's work. */
    protected void runStartedServices() throws Exception {
        Intent intent;
        // Loops until no started service is left, so services started by the ones run here also
        // run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Only create() runs. onHandleIntent is then called on this thread rather than the
            // IntentService worker, so its work is done when the call returns.
            Service service = Robolectric.buildService(type, intent).create().get();
            if (service instanceof IntentService) {
                Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                work.setAccessible(true);
                work.invoke(service, intent);
            } else {
                // Every plain service gets startId 1.
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Idles the main looper, where Volley delivers its replies, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s, so a condition that never holds fails the assertion instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets Volley's network threads progress between idles.
            Thread.sleep(20);
        }
        // A last idle and check, so a condition met right at the deadline still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets requests that should not happen have their chance to arrive. */
    protected void settle() throws InterruptedException {
        // Always takes the full 1.5 s and never ends early.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
