package prileto.com.reaxiumandroidkiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Telephony;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.pushnotification.service.TokenRegistrationService;
import prileto.com.reaxiumandroidkiosk.modules.smsgateway.receiver.SMSReceiver;
import prileto.com.reaxiumandroidkiosk.services.DeviceStatusService;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import prileto.com.reaxiumandroidkiosk.util.PushUtil;

/**
 * The push token, the location and the SMS gateway.
 */
public class GatewayLocationTokenTest extends KioskTestSupport {

    /** A GSM SMS-DELIVER PDU from +15551234567 with a UCS-2 body. */
    private static byte[] pdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String from = "15551234567";
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        // The address length counts digits (11), not bytes.
        out.write(from.length());
        // Type-of-address byte for the sender number.
        out.write(0x81);
        // Digits are packed two per byte, so an odd count is padded with F: 11 digits give 12
        // nibbles in 6 bytes.
        String digits = from + (from.length() % 2 == 1 ? "F" : "");
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair goes in swapped, low nibble first, so "15" is written as 0x51.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00); // PID
        out.write(0x08); // DCS: UCS-2
        out.writeBytes(new byte[]{0x42, 0x10, 0x51, 0x21, 0x03, 0x00, 0x00}); // 2024-01-15 12:30:00
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length is in bytes, two per character. write keeps only the low 8 bits,
        // which is why bodies are limited to 70 characters (140 bytes).
        out.write(text.length);
        out.writeBytes(text);
        return out.toByteArray();
    }

    private void receiveSms(String body) {
        // A single PDU holds at most 70 UCS-2 characters.
        assertTrue(body.length() <= 70);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(body)})
                .putExtra("format", "3gpp");
        new SMSReceiver().onReceive(app, intent);
    }

    @Test
    public void anSmsForAKnownGatewayIsPostedToItsCallback() throws Exception {
        receiveSms("{\"applicationId\":\"SBLOCMAN-P\",\"latitude\":1.5,\"longitude\":2.5}");
        waitFor(() -> !cloud.received("updateDeviceLocation").isEmpty());
        List<JsonObject> posted = cloud.received("updateDeviceLocation");
        assertEquals(1, posted.size());
        // The host identifies which gateway callback got the post.
        assertEquals("district-one.example", posted.get(0).get("host").getAsString());
        assertEquals(1.5, posted.get(0).get("latitude").getAsDouble(), 0);
        assertEquals(2.5, posted.get(0).get("longitude").getAsDouble(), 0);
    }

    @Test
    public void anSmsForAnUnknownGatewayPostsNothing() throws Exception {
        receiveSms("{\"applicationId\":\"NOBODY\",\"latitude\":1.5,\"longitude\":2.5}");
        settle();
        assertTrue(cloud.received("updateDeviceLocation").isEmpty());
    }

    private static Location fix(double lat, double lng, long time, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void aLocationFixBecomesTheLastLocationAndAWorseOlderOneDoesNot() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DeviceStatusService service = Robolectric.buildService(DeviceStatusService.class).create().startCommand(0, 1).get();
        locationManager.simulateLocation(fix(10.5, -66.9, System.currentTimeMillis(), 10));
        // Location callbacks are delivered on the main looper, so it must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10.5, GlobalValues.LAST_LOCATION.getLat(), 0);
        assertEquals(-66.9, GlobalValues.LAST_LOCATION.getLng(), 0);

        // A fix that is a minute older and ten times less accurate must not replace the current
        // one.
        service.onLocationChanged(fix(1, 2, System.currentTimeMillis() - 60000, 100));
        assertEquals(10.5, GlobalValues.LAST_LOCATION.getLat(), 0);
    }

    @Test
    public void aRefreshedTokenIsKeptOnTheDeviceAndSentToTheCloud() throws Exception {
        // The device row has to exist first, or the refreshed token has no row to be stored on.
        DeviceDAO.getInstance(app).insertDevice(MyUtil.getInformationDeviceFromOS(app));
        Robolectric.buildService(TokenRegistrationService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PushUtil.getRegistrationId(app));
        assertEquals(token, DeviceDAO.getInstance(app).findDeviceByImei(IMEI).getDeviceToken());
        // The cloud registration happens in the background, so this waits for it.
        waitFor(() -> token.equals(cloud.tokenOf(IMEI)));
    }
}
