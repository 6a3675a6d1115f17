package prileto.com.reaxiumandroidkiosk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.CommandsReceived;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.bean.LatLng;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.activity.AutomaticUpdateActivity;
import prileto.com.reaxiumandroidkiosk.modules.commands.receiver.CommandNotifierReceiver;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.commands.service.CommandMessagingService;
import prileto.com.reaxiumandroidkiosk.receiver.ApplicationChangesReceiver;

/** Push commands run and answered, the command report, package changes. */
public class CommandsTest extends KioskTestSupport {

    /**
     * A type-2 push carries this as its command: the kiosk broadcasts the action with the value as
     * an extra.
     */
    private static final String BROADCAST = "{\"action\":\"com.example.KIOSK_SAYS\",\"value\":\"hello\"}";
    private static final String CITATIONS = "prileto.com.mobilecitations";

    /** Delivers a push carrying this command, as Firebase does. */
    private void push(String code, String trace, String type, String command) {
        // The command is spliced in unquoted, so it must be a JSON object literal such as "{}".
        // user_id is sent as the string "7", and answers are expected to echo it.
        String json = "{\"command_message\":\"do it\",\"trace_id\":\"" + trace + "\",\"command_code\":\"" + code
                + "\",\"command_type_id\":\"" + type + "\",\"user_id\":\"7\",\"command\":" + command + "}";
        // Each push gets a new service instance, so nothing carries over between pushes except
        // stored rows.
        Robolectric.buildService(CommandMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("message", json)));
    }

    private CommandsReceived stored(String trace) {
        return CommandsReceivedDAO.getInstance(app).findCommandReceivedByTraceId(trace);
    }

    private JsonObject storedData(String trace) {
        return JsonParser.parseString(stored(trace).getCommandSerialized()).getAsJsonObject();
    }

    /** The n-th command answer the cloud got, checked to name the command and this device; its "command". */
    private JsonObject answer(int n, String trace, String code) throws InterruptedException {
        // Answers are counted in arrival order across the whole test, so n is the answer's
        // position (0 for the first), not a per-trace index.
        waitFor(() -> cloud.received("responseCommand").size() > n);
        JsonObject bean = cloud.received("responseCommand").get(n);
        has(bean, "trace_id", trace, "command_code", code, "device_id", cloud.issueDeviceId(IMEI), "user_id", 7);
        return bean.getAsJsonObject("command");
    }

    /** Checks members given as name, value, name, value... */
    private static void has(JsonObject o, Object... members) {
        // Members come in name/value pairs; an odd count throws. Both sides are compared as text,
        // so 7 matches "7", and 80 only matches a JSON number written as 80, not 80.0.
        for (int i = 0; i < members.length; i += 2) {
            assertEquals(String.valueOf(members[i + 1]), o.get((String) members[i]).getAsString());
        }
    }

    private void acked(int n, String trace, String code) throws InterruptedException {
        has(answer(n, trace, code), "code", 0, "message", "Command received");
    }

    /** The push service logged this reason for not running a command. */
    private static boolean rejectedFor(String reason) {
        // Only an exact log message "Motivo: <reason>" under this tag counts.
        return ShadowLog.getLogsForTag("MANAGE_SERVER_APP").stream().anyMatch(l -> l.msg.equals("Motivo: " + reason));
    }

    /**
     * Returns the DAO so callers can look the row up afterwards.
     */
    private ApplicationsDAO storeApp(String packageName) {
        Application application = new Application();
        application.setPackageName(packageName);
        ApplicationsDAO.getInstance(app).insertApplication(application);
        return ApplicationsDAO.getInstance(app);
    }

    private void packageChanged(String action, String packageName) {
        // Package broadcasts carry the package as a "package:" URI, and the receiver reads the
        // name from it.
        new ApplicationChangesReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
    }

    @Test
    public void statusAnswersBatteryMemoryLocationFamilyAppsAndHardware() throws Exception {
        String deviceId = registerTheDevice();
        // Level 40 of scale 50 must be reported as 80 percent, temperature 315 tenths as 31.5
        // degrees, and the charging status as isCharging 1.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        GlobalValues.LAST_LOCATION = new LatLng(10.5, -66.9);
        long lastUpdate = 1714577400000L; // 2024-05-01 15:30 UTC, an afternoon time
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(GlobalValues.PACKAGE).lastUpdateTime = lastUpdate;
        push("STATUS", "s1", "1", "{}");
        runStartedServices();

        JsonObject status = answer(0, "s1", "STATUS");
        has(status, "deviceId", deviceId, "batteryPowerLevel", 80, "temperature", 31.5, "isCharging", 1,
                "latitude", 10.5, "longitude", -66.9);
        assertTrue(status.get("totalHeapMemory").getAsLong() > 0);
        JsonArray apps = status.getAsJsonArray("appsInstalled");
        // Only the kiosk's own package is expected here.
        assertEquals(1, apps.size());
        has(apps.get(0).getAsJsonObject(), "packageName", GlobalValues.PACKAGE);
        String sentDate = apps.get(0).getAsJsonObject().get("lastUpdate").getAsString();
        // The sent date has whole seconds and a numeric offset, so it round-trips only because
        // lastUpdate has no milliseconds (it ends in 000).
        assertEquals(lastUpdate, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(sentDate).getTime());
        has(status.getAsJsonObject("deviceInfo"), "imei", IMEI, "model", android.os.Build.MODEL);
    }

    @Test
    public void resetEmptiesTheNamedTablesAndAcks() throws Exception {
        registerTheDevice();
        storeApp("com.example.game");
        push("RESET", "r1", "1", "{\"what_to_reset\":\"applications\"}");
        runStartedServices();

        acked(0, "r1", "RESET");
        // Only the named table is emptied: the device row survives, so the device stays
        // registered.
        assertEquals(0, ApplicationsDAO.getInstance(app).getCount());
        assertNotNull(DeviceDAO.getInstance(app).findDeviceByImei(IMEI));
    }

    @Test
    public void getImagesZipsTheNamedImagesAndUploadsThem() throws Exception {
        String deviceId = registerTheDevice();
        // Both files include zero, CR, LF and bytes above 0x7F, so any text conversion on the way
        // into the zip would break the byte comparison.
        byte[] front = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, (byte) 0x80, 'j'};
        byte[] back = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 0};
        String frontFile = Files.write(new File(app.getFilesDir(), "front.jpg").toPath(), front).toString();
        String backFile = Files.write(new File(app.getFilesDir(), "back.png").toPath(), back).toString();
        // The missing path is skipped rather than failing the command, so the zip holds two
        // entries.
        push("GETIMAGES", "g1", "1", "{\"images\":[\"" + frontFile + "\",\"" + backFile + "\",\"/nowhere/missing.jpg\"]}");
        runStartedServices();

        waitFor(() -> !cloud.received("responseCommandFiles").isEmpty());
        JsonObject fields = cloud.received("responseCommandFiles").get(0);
        has(fields, "trace_id", "g1", "command_code", "GETIMAGES", "device_id", deviceId, "user_id", 7);
        // The single upload is named after the trace id.
        assertEquals("[\"g1.zip\"]", fields.get("files").toString());
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(cloud.uploadedFiles().get("g1.zip")))) {
            // Entries are keyed by bare file name, not by the full path that was pushed.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) entries.put(e.getName(), zip.readAllBytes());
        }
        assertEquals(2, entries.size());
        assertArrayEquals(front, entries.get("front.jpg"));
        assertArrayEquals(back, entries.get("back.png"));
    }

    /** Stands for a content provider of the citations app: one row naming the provider. */
    public static class CitationsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"source", "amount"});
            // Answers with its own authority so the test can tell which provider each section came
            // from.
            cursor.addRow(new Object[]{uri.getAuthority(), 12});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String authority(String provider) {
        // For example, "Device" gives
        // "prileto.com.mobilecitations.database.DeviceContentProvider".
        return CITATIONS + ".database." + provider + "ContentProvider";
    }

    @Test
    public void citationInfoIsReadFromTheCitationsAppProvidersOrAnsweredE001WithoutThem() throws Exception {
        registerTheDevice();
        push("GETMCINFO", "m1", "1", "{}");
        runStartedServices();
        // With no citations providers present, the command is answered with this error instead of
        // data.
        has(answer(0, "m1", "GETMCINFO"), "code", "E-001", "message", "There is non application mobilecitation running on this device");

        // Maps each answer section to its provider name. The two differ, for example Citations is
        // read from Citation.
        Map<String, String> sections = Map.of("DeviceInfo", "Device", "StoreInfo", "Store",
                "Citations", "Citation", "CitationsImages", "CitationImage");
        sections.values().forEach(p -> Robolectric.buildContentProvider(CitationsProvider.class).create(authority(p)));
        push("GETMCINFO", "m2", "1", "{}");
        runStartedServices();
        JsonObject info = answer(1, "m2", "GETMCINFO");
        // Exactly the four sections, with nothing extra.
        assertEquals(4, info.size());
        sections.forEach((key, provider) ->
                has(info.getAsJsonArray(key).get(0).getAsJsonObject(), "source", authority(provider), "amount", 12));
    }

    @Test
    public void aType2BroadcastIsStoredAckedAtOnceResentAckedAndLeavesInProgressWhenDone() throws Exception {
        registerTheDevice();
        push("BROADCAST", "k1", "2", BROADCAST);
        // The row is stored as status 1 and acked while the push is handled, before its service
        // runs.
        assertEquals(1, stored("k1").getStatus());
        acked(0, "k1", "BROADCAST");
        runStartedServices();
        // Running the work sends a second ack for the same trace.
        acked(1, "k1", "BROADCAST");
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.example.KIOSK_SAYS".equals(i.getAction())).findFirst().orElseThrow();
        assertEquals("hello", sent.getStringExtra(GlobalValues.BROADCAST_VALUE));
        // Once the work is done, the row moves from status 1 to 2.
        assertEquals(2, stored("k1").getStatus());

        push("BROADCAST", "k2", "2", BROADCAST);
        assertEquals(1, stored("k2").getStatus());
        // A new trace with the same code is accepted once the earlier one is no longer in
        // progress.
        assertNotNull(shadowOf(app).getNextStartedService());

        push("RESET", "k3", "2", "{}"); // nothing named to reset: its work fails
        runStartedServices();
        assertEquals(3, stored("k3").getStatus());
    }

    @Test
    public void anUnregisteredDeviceRunsNothingAndCannotAnswer() throws Exception {
        push("STATUS", "u1", "2", "{}");

        assertNull(shadowOf(app).getNextStartedService());
        assertNull(stored("u1"));
        settle();
        assertTrue(cloud.received("responseCommand").isEmpty());
        assertEquals("Please register your device in the cloud", ShadowToast.getTextOfLatestToast());
        assertTrue(rejectedFor(app.getString(R.string.device_not_registered)));
    }

    @Test
    public void aRepeatedTraceIdOrTheSameCodeInProgressIsRejectedAndNotRun() throws Exception {
        registerTheDevice();
        push("BROADCAST", "p1", "2", BROADCAST);
        // The started service is taken off the queue and never run, so p1 stays at status 1.
        assertNotNull(shadowOf(app).getNextStartedService()); // left IN_PROGRESS

        push("BROADCAST", "p2", "2", BROADCAST);
        // The same code still in progress gets the new trace stored as rejected (status 5), with
        // the reason as its message.
        assertEquals(5, stored("p2").getStatus());
        assertEquals(app.getString(R.string.rejected_becouse_same_in_progress_found), stored("p2").getCommandMessage());
        assertNull(shadowOf(app).getNextStartedService());

        // A reused trace id is rejected even under another code, and the stored row keeps its
        // first code.
        push("STATUS", "p1", "2", "{}");
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("BROADCAST", stored("p1").getCommandCode());
        assertTrue(rejectedFor(app.getString(R.string.rejected_becouse_same_trace_id_found)));
    }

    private static String update(String packageName) {
        return "{\"package_name\":\"" + packageName + "\",\"url\":\"https://cloud.updates.example/apks/" + packageName
                + ".apk\",\"update_date\":\"20240102\"}";
    }

    @Test
    public void updateDownloadsOffersTheInstallAndThePackageChangeClosesIt() throws Exception {
        registerTheDevice();
        // The download has to land in external storage for the install offer to find the file.
        downloadsUnderExternalStorage();
        ApplicationsDAO apps = storeApp(CITATIONS);
        byte[] apk = {'P', 'K', 3, 4, (byte) 0xC0, 1};
        cloud.publishApp("Mobile Citations", CITATIONS, "2.0", "2024-01-02", apk);
        push("UPDATE", "up1", "2", update(CITATIONS));
        runStartedServices();

        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(AutomaticUpdateActivity.class.getName(), offer.getComponent().getClassName());
        Download download = (Download) offer.getSerializableExtra(GlobalValues.DOWNLOAD);
        assertArrayEquals(apk, Files.readAllBytes(new File(download.getStorePath()).toPath()));
        // Downloading and offering the install do not finish the command; only the package change
        // does.
        assertEquals(1, stored("up1").getStatus());

        AutomaticUpdateActivity activity = Robolectric.buildActivity(AutomaticUpdateActivity.class, offer).setup().get();
        activity.findViewById(R.id.install_apk_button).performClick();
        ShadowActivity.IntentForResult installer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.intent.getAction());
        // The installer reads the APK through this app's FileProvider, as Android 7 and later require.
        assertEquals("content", installer.intent.getData().getScheme());
        assertTrue((installer.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, app.getContentResolver().openInputStream(installer.intent.getData()).readAllBytes());
        // Its success closes the app's update request and returns to the admin screen.
        assertEquals(1, apps.findByPackage(CITATIONS).getRequestUpdate());
        shadowOf(activity).receiveResult(installer.intent, Activity.RESULT_OK, new Intent());
        assertEquals(0, apps.findByPackage(CITATIONS).getRequestUpdate());
        assertEquals(AdminActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Replacing the package named in the update closes up1 as done, with the success message
        // stored.
        packageChanged(Intent.ACTION_PACKAGE_REPLACED, CITATIONS);
        assertEquals(2, stored("up1").getStatus());
        has(storedData("up1"), "code", 0, "message", app.getString(R.string.successful_update_message));

        push("UPDATE", "up2", "2", update(CITATIONS));
        // A change to any other package closes the pending update as an error (status 3).
        packageChanged(Intent.ACTION_PACKAGE_REPLACED, "com.example.other");
        assertEquals(3, stored("up2").getStatus());
        has(storedData("up2"), "code", "E-001", "message", app.getString(R.string.error_update_message_different_package));
    }

    @Test
    public void aFailedDownloadAnswersAnErrorAndClosesTheUpdateAsError() throws Exception {
        registerTheDevice();
        // Nothing was published for this package, so the download gets HTTP 404.
        push("UPDATE", "up3", "2", update(CITATIONS));
        acked(0, "up3", "UPDATE");
        runStartedServices();

        JsonObject ack = answer(1, "up3", "UPDATE");
        has(ack, "code", "E-001");
        assertTrue(ack.get("message").getAsString().startsWith("HTTP 404"));
        assertEquals(3, stored("up3").getStatus());
        // A failed download must not offer an install.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theReportSendsTheFinishedUnnotifiedCommandsInBulkOnce() throws Exception {
        String deviceId = registerTheDevice();
        CommandsReceivedDAO dao = CommandsReceivedDAO.getInstance(app);
        // One command per status 1 to 5; only 2, 3 and 5 count as finished and due for the report.
        for (int status = 1; status <= 5; status++) {
            CommandsReceived command = new CommandsReceived();
            command.setTraceId("c" + status);
            command.setCommandCode("STATUS");
            command.setStatus(status);
            dao.insertCommandReceived(command);
        }
        new CommandNotifierReceiver().onReceive(app, new Intent());

        // The report runs in the background, so this waits until no finished command is left
        // unnotified.
        waitFor(() -> dao.getCommandsNotNotified().isEmpty());
        List<JsonObject> bulk = cloud.received("responseCommandInBulk");
        assertEquals(1, bulk.size());
        has(bulk.get(0), "device_id", deviceId);
        List<String> sent = new ArrayList<>();
        bulk.get(0).getAsJsonArray("command").forEach(c -> sent.add(c.getAsJsonObject().get("trace_id").getAsString()));
        assertEquals(List.of("c2", "c3", "c5"), sent);
        // The in-progress row is left unmarked so it can still be reported later.
        assertEquals(0, stored("c1").getCommandNotified());

        // Everything is already marked notified, so a second run must send no new bulk.
        new CommandNotifierReceiver().onReceive(app, new Intent());
        settle();
        assertEquals(1, cloud.received("responseCommandInBulk").size());
    }

    @Test
    public void packageChangesRemoveTheRowAndAddOrRefreshAFamilyApp() {
        ApplicationsDAO apps = storeApp("com.example.game");
        packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
        assertNull(apps.findByPackage("com.example.game"));

        String depot = "prileto.com.depotcontrol";
        PackageInfo info = new PackageInfo();
        info.packageName = depot;
        info.versionName = "2.4";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = depot;
        info.applicationInfo.nonLocalizedLabel = "Depot Control";
        // The receiver reads the label and version from the package manager, so the package must
        // be installed first.
        shadowOf(app.getPackageManager()).installPackage(info);
        packageChanged(Intent.ACTION_PACKAGE_ADDED, depot);
        assertEquals("2.4", apps.findByPackage(depot).getVersionName());
        assertEquals("Depot Control", apps.findByPackage(depot).getAppName());

        info.versionName = "2.5";
        shadowOf(app.getPackageManager()).installPackage(info);
        packageChanged(Intent.ACTION_PACKAGE_REPLACED, depot);
        assertEquals("2.5", apps.findByPackage(depot).getVersionName());
        // The replace refreshes the existing row instead of adding one, and the removed game is
        // gone.
        assertEquals(1, apps.getCount());
    }
}
