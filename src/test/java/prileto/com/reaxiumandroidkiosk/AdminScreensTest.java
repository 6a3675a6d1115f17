package prileto.com.reaxiumandroidkiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.SecurityRequest;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.appselection.fragment.SelectTheAppsFragment;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;
import prileto.com.reaxiumandroidkiosk.modules.pincode.fragment.PincodeFragment;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import standin.CloudStandIn;

/**
 * The admin screen, the PIN and what the approved PIN opens, through AdminActivity.
 */
public class AdminScreensTest extends KioskTestSupport {

    private static final String PIN = "2018", NOTES = "com.example.notes", MAPS = "com.example.maps";

    private AdminActivity activity;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger down and up at the view's centre, dispatched to its parent as the screen does. */
    private void touch(View view) {
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void pin(String digits) {
        for (char c : digits.toCharArray()) tap(activity.getResources().getIdentifier("button" + c, "id", activity.getPackageName()));
    }

    private Object screen() {
        return activity.getLastFragment();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Installs a package with a MAIN/LAUNCHER activity; returns that activity. */
    private ComponentName install(String pkg, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return main;
    }

    private void store(String pkg, String name, String launcher) {
        Application application = new Application();
        application.setPackageName(pkg);
        application.setAppName(name);
        application.setLauncherActivity(launcher);
        ApplicationsDAO.getInstance(app).insertApplication(application);
    }

    private ViewGroup grid() {
        return activity.findViewById(R.id.appsContainer);
    }

    /** The row of a RecyclerView whose text view shows the name, or null. */
    private View row(int listId, int textId, String name) {
        ViewGroup list = activity.findViewById(listId);
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), textId))) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void adminScreenShowsTheImeiAndTheStoredLaunchableAppsAndATapOpensOne() {
        ComponentName notes = install(NOTES, "Notes", "1.0");
        store(NOTES, "Notes", notes.getClassName());
        store("com.example.gone", "Gone", "");
        store("net.removed.app", "Removed", "net.removed.app.Home");
        open();

        assertEquals(IMEI, text(grid().getRootView(), R.id.imeitext));
        assertEquals(1, grid().getChildCount());
        TextView appView = (TextView) grid().getChildAt(0);
        assertEquals("Notes", appView.getText().toString());
        assertTrue(appView.getCompoundDrawables()[1] instanceof ColorDrawable);
        appView.performClick();
        assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());

        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(screen() instanceof AdminFragment);
    }

    @Test
    public void theRightPinHandsTheApprovedRequestBackAndAdminActsOnIt() {
        open();
        tap(R.id.show_apps_installed);
        assertTrue(screen() instanceof PincodeFragment);
        pin("2011");
        assertTrue(screen() instanceof PincodeFragment);
        // The next digit starts a new entry.
        pin("201");
        touch(activity.findViewById(R.id.buttonDeleteBack)); // where its word lies over it
        pin("18");
        assertTrue(screen() instanceof SelectTheAppsFragment);

        // A request that reaches the admin screen unapproved does nothing.
        SecurityRequest request = new SecurityRequest();
        request.setCode(1);
        Bundle args = new Bundle();
        args.putSerializable("SECURITY_REQUEST", request);
        activity.runMyFragment(new AdminFragment(), args);
        idle();
        assertTrue(screen() instanceof AdminFragment);
    }

    @Test
    public void aWrongPinShowsTheInvalidMessageInRedAndBackOrExitReturnToTheGrid() {
        open();
        tap(R.id.show_apps_installed);
        pin("1234");
        TextView status = activity.findViewById(R.id.statusMessage);
        assertEquals(activity.getString(R.string.invalid_pin_code), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertTrue(screen() instanceof PincodeFragment);

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof AdminFragment);
        assertFalse(activity.isFinishing());
        tap(R.id.show_apps_installed);
        tap(R.id.buttonExit);
        assertTrue(screen() instanceof AdminFragment);

        // With this device's own PIN set, 2018 is wrong and that PIN opens.
        activity.getSharedPreferences().saveString(GlobalValues.ADMIN_PIN, "4321");
        tap(R.id.show_apps_installed);
        pin(PIN);
        assertTrue(screen() instanceof PincodeFragment);
        pin("4321");
        assertTrue(screen() instanceof SelectTheAppsFragment);
    }

    @Test
    public void appSelectionStoresAndRemovesAppsAndTheFooterShowsThemInTheGrid() {
        install(NOTES, "Notes", "1.0");
        ComponentName maps = install(MAPS, "Maps", "1.0");
        store(MAPS, "Maps", maps.getClassName());
        open();
        tap(R.id.show_apps_installed);
        pin(PIN);

        View notesRow = row(R.id.allAppsInTheDevice, R.id.appTitle, "Notes");
        View mapsRow = row(R.id.allAppsInTheDevice, R.id.appTitle, "Maps");
        assertFalse(((Switch) notesRow.findViewById(R.id.selectTheAppSwitch)).isChecked());
        assertTrue(((Switch) mapsRow.findViewById(R.id.selectTheAppSwitch)).isChecked());
        ApplicationsDAO dao = ApplicationsDAO.getInstance(app);
        // A finger on the switch itself: the row still gets the tap.
        View notesSwitch = notesRow.findViewById(R.id.selectTheAppSwitch);
        touch(notesSwitch);
        mapsRow.findViewById(R.id.selectTheAppContainer).performClick();
        assertTrue(((Switch) notesSwitch).isChecked());
        assertNotNull(dao.findByPackage(NOTES));
        assertNull(dao.findByPackage(MAPS));
        // Bound again (as after a scroll), each row shows the state its tap set.
        ((RecyclerView) activity.findViewById(R.id.allAppsInTheDevice)).getAdapter().notifyDataSetChanged();
        assertTrue(((Switch) row(R.id.allAppsInTheDevice, R.id.appTitle, "Notes").findViewById(R.id.selectTheAppSwitch)).isChecked());
        assertFalse(((Switch) row(R.id.allAppsInTheDevice, R.id.appTitle, "Maps").findViewById(R.id.selectTheAppSwitch)).isChecked());

        tap(R.id.footer);
        assertTrue(screen() instanceof AdminFragment);
        assertEquals(1, grid().getChildCount());
        assertEquals("Notes", ((TextView) grid().getChildAt(0)).getText().toString());
    }

    @Test
    public void registrationStoresTheIdTheCloudIssuedAndNothingWhenItIsDown() throws Exception {
        DeviceDAO dao = DeviceDAO.getInstance(app);
        dao.insertDevice(MyUtil.getInformationDeviceFromOS(app));
        open();
        cloud.stop();
        try {
            tap(R.id.registry_in_cloud);
            pin(PIN);
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The device was not registered"));
            assertNull(dao.findDeviceByImei(IMEI).getDeviceId());
        } finally {
            CloudStandIn.start();
        }

        tap(R.id.registry_in_cloud);
        pin(PIN);
        waitFor(() -> dao.findDeviceByImei(IMEI).getDeviceId() != null);
        assertEquals(cloud.issueDeviceId(IMEI), dao.findDeviceByImei(IMEI).getDeviceId());
    }

    @Test
    public void installListShowsThePublishedAppsAndATapDownloadsAndOpensTheInstaller() throws Exception {
        File downloads = downloadsUnderExternalStorage();
        install("prileto.com.mobilecitations", "Citations", "2.0");
        byte[] apk = {80, 75, 3, 4, 42};
        cloud.publishApp("mobilecitations", "prileto.com.mobilecitations", "3.0", "2024-05-01", apk);
        cloud.publishApp("depotcontrol", "prileto.com.depotcontrol", "1.1", "2024-04-01", new byte[]{1});
        open();
        tap(R.id.show_prileto_apps);
        pin(PIN);

        waitFor(() -> row(R.id.allPriletoApps, R.id.applicationName, "depotcontrol") != null);
        assertEquals("NOT INSTALLED", text(row(R.id.allPriletoApps, R.id.applicationName, "depotcontrol"), R.id.applicationVersionInstalled));
        View citations = row(R.id.allPriletoApps, R.id.applicationName, "mobilecitations");
        assertEquals("3.0", text(citations, R.id.applicationVersion));
        assertEquals("2024-05-01", text(citations, R.id.applicationCreationDate));
        assertEquals("2.0", text(citations, R.id.applicationVersionInstalled));

        citations.findViewById(R.id.priletoAppContainer).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        File apkFile = new File(downloads, "prileto.com.mobilecitations_3.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertTrue(installer.getData().toString().endsWith(apkFile.getName()));

        // Background work that shows and then dismisses the progress dialog leaves it closed.
        Thread work = new Thread(() -> {
            activity.showProgressDialog("Working");
            activity.dismissProgressDialog();
        });
        work.start();
        work.join();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof AdminFragment);
    }

    @Test
    public void aLongPressAsksThePinWithCode3AndTheRightPinUninstallsTheApp() {
        ComponentName notes = install(NOTES, "Notes", "1.0");
        store(NOTES, "Notes", notes.getClassName());
        open();
        grid().getChildAt(0).performLongClick();
        idle();
        assertTrue(screen() instanceof PincodeFragment);
        assertEquals(3, ((SecurityRequest) activity.getLastFragment().getArguments().getSerializable("SECURITY_REQUEST")).getCode());

        pin(PIN);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + NOTES, uninstall.getDataString());
    }
}
