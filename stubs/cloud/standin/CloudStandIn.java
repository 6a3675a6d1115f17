// Stand-in of the cloud API (api.kiosk-host.example), the update server (cloud.updates.example) and
// the SMS gateway callbacks (district-one/-two hosts): the real ones can't be reached here. The JVM's
// hosts file points those names at 127.0.0.1, where this server answers with target/server.p12.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS server on 127.0.0.1:443 speaking the cloud's format: requests
 * {@code {"PriletoParameters": {"<Controller>": bean}}}, replies {@code {"code", "message", "data"}}
 * (code 0 = success). Replies are computed from what is sent; everything received is recorded.
 * <ul>
 * <li>{@code received(suffix)}: the bean of each request whose path ends with the suffix, in order
 * (e.g. "registerADevice", "exposeMyToken", "responseCommand", "responseCommandInBulk",
 * "getLatest"). For "responseCommandFiles" it is the text fields plus "files" (array of file
 * names); for "updateDeviceLocation" the bean carries an added "host" member (Host header, no port).
 * <li>{@code uploadedFiles()}: file name to bytes of every multipart file part.
 * <li>{@code tokenOf(imei)}: the last token exposed for that imei.
 * </ul>
 * State survives {@code stop()}/{@code start()}; {@code reset()} clears it.
 */
public final class CloudStandIn {

    private static final CloudStandIn INSTANCE = new CloudStandIn();
    private static final Gson GSON = new Gson();
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private HttpsServer server;
    private ExecutorService pool;
    private int nextId;
    private final Map<String, String> deviceIds = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<JsonObject> apps = new ArrayList<>();
    private final Map<String, byte[]> apks = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> paths = new ArrayList<>();
    private final List<JsonObject> beans = new ArrayList<>();

    private CloudStandIn() {
    }

    /** Starts the server once per JVM (again after stop()) and returns it. */
    public static synchronized CloudStandIn start() {
        if (INSTANCE.server == null) {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream("target/server.p12")) {
                    ks.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "changeit".toCharArray());
                // The first provider's TLS: under Robolectric that is Conscrypt, whose EC parameters
                // break SunJSSE's initialisation in the same JVM.
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.createContext("/", INSTANCE::handle);
                INSTANCE.pool = Executors.newFixedThreadPool(8);
                s.setExecutor(INSTANCE.pool);
                s.start();
                INSTANCE.server = s;
            } catch (Exception e) {
                throw new IllegalStateException("cloud stand-in could not start", e);
            }
        }
        return INSTANCE;
    }

    /** Closes the port, so calls fail until start() is called again. */
    public void stop() {
        synchronized (CloudStandIn.class) {
            if (server != null) {
                server.stop(0);
                pool.shutdownNow();
                server = null;
            }
        }
    }

    /** Forgets records, published apps, tokens and issued ids. */
    public synchronized void reset() {
        nextId = 0;
        deviceIds.clear();
        tokens.clear();
        apps.clear();
        apks.clear();
        files.clear();
        paths.clear();
        beans.clear();
    }

    /** The id registration gives this imei (the same imei keeps its id). */
    public synchronized String issueDeviceId(String imei) {
        return deviceIds.computeIfAbsent(imei, k -> String.valueOf(++nextId));
    }

    /** Makes getLatest list this app and /apks/packageName.apk serve the bytes. */
    public synchronized void publishApp(String name, String packageName, String versionCode, String date, byte[] apk) {
        JsonObject app = new JsonObject();
        app.addProperty("name", name);
        app.addProperty("package_name", packageName);
        app.addProperty("version_code", versionCode);
        app.addProperty("date", date);
        app.addProperty("url", "https://cloud.updates.example/apks/" + packageName + ".apk");
        apps.removeIf(a -> packageName.equals(a.get("package_name").getAsString()));
        apps.add(app);
        apks.put(packageName, apk);
    }

    public synchronized List<JsonObject> received(String pathSuffix) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).endsWith(pathSuffix)) out.add(beans.get(i).deepCopy());
        }
        return out;
    }

    public synchronized Map<String, byte[]> uploadedFiles() {
        return new LinkedHashMap<>(files);
    }

    public synchronized String tokenOf(String imei) {
        return tokens.get(imei);
    }

    private synchronized void record(String path, JsonObject bean) {
        paths.add(path);
        beans.add(bean.deepCopy());
    }

    private synchronized boolean issued(JsonElement deviceId) {
        return deviceId != null && !deviceId.isJsonNull() && deviceIds.containsValue(deviceId.getAsString());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/apks/") && path.endsWith(".apk")) {
                byte[] apk;
                synchronized (this) {
                    apk = apks.get(path.substring(6, path.length() - 4));
                }
                if (apk == null) {
                    reply(ex, 404, 1, "no such apk", new JsonArray());
                } else {
                    ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    ex.sendResponseHeaders(200, apk.length);
                    ex.getResponseBody().write(apk);
                }
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 404, 1, "not found", new JsonArray());
                return;
            }
            if (path.endsWith("/CommandTraffic/responseCommandFiles")) {
                multipart(ex, path, body);
                return;
            }
            String[] seg = path.split("/");
            String action = seg[seg.length - 1];
            String namespace = seg.length > 1 ? seg[seg.length - 2] : "";
            if (!List.of("registerADevice", "exposeMyToken", "responseCommand", "responseCommandInBulk",
                    "getLatest", "updateDeviceLocation").contains(action)) {
                reply(ex, 404, 1, "not found: " + path, new JsonArray());
                return;
            }
            JsonObject bean;
            try {
                bean = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)
                        .getAsJsonObject("PriletoParameters").getAsJsonObject(namespace);
            } catch (RuntimeException e) {
                bean = null;
            }
            if (bean == null) {
                reply(ex, 200, 1, "expected {\"PriletoParameters\": {\"" + namespace + "\": {...}}}", new JsonArray());
                return;
            }
            if (action.equals("updateDeviceLocation")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                bean.addProperty("host", host == null ? null : host.replaceFirst(":\\d+$", ""));
            }
            record(path, bean);
            JsonArray data = new JsonArray();
            switch (action) {
                case "registerADevice": {
                    String imei = text(bean, "imei");
                    if (imei == null) {
                        reply(ex, 200, 1, "The device has no imei", data);
                        return;
                    }
                    JsonObject device = bean.deepCopy();
                    device.addProperty("device_id", issueDeviceId(imei));
                    data.add(device);
                    reply(ex, 200, 0, "Device registered", data);
                    return;
                }
                case "exposeMyToken": {
                    String imei = text(bean, "imei"), token = text(bean, "device_token");
                    if (imei == null || token == null) {
                        reply(ex, 200, 1, "imei and device_token are required", data);
                        return;
                    }
                    synchronized (this) {
                        tokens.put(imei, token);
                    }
                    reply(ex, 200, 0, "Token saved", data);
                    return;
                }
                case "responseCommand":
                case "responseCommandInBulk":
                    if (issued(bean.get("device_id"))) reply(ex, 200, 0, "Command response received", data);
                    else reply(ex, 200, 1, "unknown device", data);
                    return;
                case "getLatest":
                    synchronized (this) {
                        for (JsonObject app : apps) data.add(app.deepCopy());
                    }
                    reply(ex, 200, 0, "Latest applications", data);
                    return;
                default:
                    reply(ex, 200, 0, "Location received", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Parses multipart/form-data: text parts become fields, parts with a filename are files. */
    private void multipart(HttpExchange ex, String path, byte[] body) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.startsWith("multipart/form-data") || !b.find()) {
            reply(ex, 400, 1, "expected multipart/form-data with a boundary", new JsonArray());
            return;
        }
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the string work.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        JsonArray names = new JsonArray();
        Map<String, byte[]> got = new LinkedHashMap<>();
        String[] parts = all.split(Pattern.quote("--" + b.group(1)), -1);
        for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
            String part = parts[i].startsWith("\r\n") ? parts[i].substring(2) : parts[i];
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String headers = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            if (f.find()) {
                got.put(f.group(1), bytes);
                names.add(f.group(1));
            } else if (n.find()) {
                fields.addProperty(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        fields.add("files", names);
        record(path, fields);
        synchronized (this) {
            files.putAll(got);
        }
        if (got.isEmpty()) reply(ex, 200, 1, "no file part", new JsonArray());
        else if (!issued(fields.get("device_id"))) reply(ex, 200, 1, "unknown device", new JsonArray());
        else reply(ex, 200, 0, got.size() + " file(s) received", new JsonArray());
    }

    private static void reply(HttpExchange ex, int status, int code, String message, JsonArray data) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        byte[] out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }
}
