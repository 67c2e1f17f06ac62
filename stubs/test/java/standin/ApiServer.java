/*
 * Stands in for the app's HTTP server (https://api.example/, see ApiInterface): the after-sale contact,
 * the app version check, the device MAC check and the APK download, answered over HTTP from the data
 * this class holds. On success it answers the bare data JSON (TokenInterceptor wraps it as "data"); on
 * failure a non-200 status with {"message": "..."}.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {

    private static final String CONTACT = "/api/afterSaleRelation/getAfterByCompanyId/";

    /** One published release; forceUpdate / forbidden apply to every client older than it. */
    private static class Version {
        final String name, desc;
        final boolean forceUpdate, forbidden;

        Version(String n, String d, boolean f, boolean b) { name = n; desc = d; forceUpdate = f; forbidden = b; }
    }

    private final HttpServer server;
    private final Map<String, String> phones = new ConcurrentHashMap<>();   // companyId -> 售后电话
    private final Set<String> macs = ConcurrentHashMap.newKeySet();         // 12 位大写十六进制
    private final List<Version> versions = new CopyOnWriteArrayList<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        phones.put("32", "400-832-3232");
        addMac("F0:26:F4:40:9D:DE").addMac("CD:25:35:4B:53:98");
        addVersion("1.0", "首个正式版本", false, false);
        addVersion("1.1", "1. 优化蓝牙重连\n2. 修复防丢提醒偶尔不响", false, false);
    }

    public static ApiServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1:port (0: a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.server.start();
        return s;
    }

    /** e.g. "http://127.0.0.1:41234/" */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets (or with null removes) the after-sale phone of a company. */
    public ApiServer setPhone(String companyId, String phone) {
        if (phone == null) phones.remove(companyId); else phones.put(companyId, phone);
        return this;
    }

    public ApiServer addMac(String macAddress) {
        macs.add(cleanMac(macAddress));
        return this;
    }

    /** Publishes a release; clients older than it are offered it (forced / disabled per its flags). */
    public ApiServer addVersion(String name, String desc, boolean forceUpdate, boolean forbidden) {
        versions.add(new Version(name, desc, forceUpdate, forbidden));
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = "GET".equals(ex.getRequestMethod());
        try {
            if (get && path.startsWith(CONTACT)) {
                String phone = phones.get(path.substring(CONTACT.length()));
                if (phone == null) {
                    error(ex, 404, "该公司没有售后联系方式: " + path.substring(CONTACT.length()));
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("phone", phone);
                    json(ex, 200, o.toString());
                }
            } else if ("POST".equals(ex.getRequestMethod()) && path.equals("/api/appVersion/check")) {
                checkVersion(ex);
            } else if (get && path.equals("/api/macAddress/check")) {
                String mac = query(ex, "macAddress");
                if (mac == null) error(ex, 400, "缺少参数 macAddress");
                else if (!cleanMac(mac).matches("[0-9A-F]{12}")) error(ex, 400, "macAddress 格式不对: " + mac);
                else json(ex, 200, String.valueOf(macs.contains(cleanMac(mac))));
            } else if (get && path.startsWith("/download/") && path.endsWith(".apk")) {
                String name = path.substring("/download/".length(), path.length() - 4);
                Version v = null;
                for (Version each : versions) if (("easefind_" + each.name).equals(name)) v = each;
                if (v == null) error(ex, 404, "没有这个安装包: " + name);
                else send(ex, 200, "application/vnd.android.package-archive", apk(v));
            } else {
                error(ex, 404, "没有这个接口: " + ex.getRequestMethod() + " " + path);
            }
        } catch (JsonParseException e) {
            error(ex, 400, "请求体不是合法 JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Body {"curVersoin": "1.0", "appType": "ANDROID"}: offers the newest release above curVersoin. */
    private void checkVersion(HttpExchange ex) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) {
            error(ex, 400, "请求体不是 JSON 对象");
            return;
        }
        JsonObject req = body.getAsJsonObject();
        if (req.has("appType") && !"ANDROID".equals(req.get("appType").getAsString())) {
            error(ex, 400, "不支持的 appType: " + req.get("appType").getAsString());
            return;
        }
        String cur = req.has("curVersoin") && !req.get("curVersoin").isJsonNull() ? req.get("curVersoin").getAsString() : "";
        Version newest = null;
        boolean force = false, forbidden = false;
        for (Version v : versions) {
            if (compare(v.name, cur) <= 0) continue;
            if (newest == null || compare(v.name, newest.name) > 0) newest = v;
            force |= v.forceUpdate;
            forbidden |= v.forbidden;
        }
        JsonObject r = new JsonObject();
        r.addProperty("type", newest == null ? 0 : 1);   // >0: 有新版本
        r.addProperty("forceUpdate", force);
        r.addProperty("forbidden", forbidden);
        r.addProperty("version", newest == null ? cur : newest.name);
        if (newest != null) {
            r.addProperty("desc", newest.desc);
            r.addProperty("apkUrl", baseUrl() + "download/easefind_" + newest.name + ".apk");
        }
        json(ex, 200, r.toString());
    }

    /** Compares dotted version names numerically ("1.10" > "1.9"); a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** A zip with one manifest entry naming the version. */
    private static byte[] apk(Version v) throws IOException {
        // This is not an installable package, because Android's installer needs a binary
        // AndroidManifest.xml and an APK signature, and this zip has neither.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nVersion-Name: " + v.name + "\r\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String cleanMac(String mac) {
        return mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        json(ex, code, o.toString());
    }

    private static void json(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);   // sets Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
