/* Stand-in for the app's backend (api/h5/chunyu hosts and the OSS endpoint), which can't be reached here:
 * a loopback HTTP server speaking NetworkUtils' protocol, keeping its state in memory (optionally in a
 * JSON file named by the system property irc.server.state) and seeding operator content from seed.json. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StandInServer {
    static final Gson G = new Gson();

    /** One endpoint: turns a decoded request into the reply's fields (or throws Fail). */
    interface Route {
        JsonObject run(Req r) throws Exception;
    }

    /** An error reply as NetworkUtils reads it: IsError true, ErrorCode, ErrorMessage. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A decoded request: the JSON sent in req, form fields and files of a multipart body, the user. */
    static final class Req {
        JsonObject p = new JsonObject();
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String session;
        JsonObject user;

        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return form.containsKey(k) ? form.get(k) : "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long l(String k, long d) {
            try {
                return (long) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }

        int i(String k, int d) {
            return (int) l(k, d);
        }

        String uid() {
            return user == null ? "" : user.get("uid").getAsString();
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Boolean> needsLogin = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    JsonObject db;
    private HttpServer http;
    private final String stateFile = System.getProperty("irc.server.state");

    /** Starts on 127.0.0.1 (port 0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.load();
        Routes.install(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (System.getProperty("irc.aes.key") == null) throw new IllegalStateException("set -Dirc.aes.key=<16 chars>");
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + s.url());
    }

    /** Test hook: a payment made outside the app (an order is created unpaid). */
    public synchronized boolean markOrderPaid(String orderId) {
        JsonObject o = find("orders", "orderId", orderId);
        if (o == null) return false;
        Routes.paid(this, o);
        save();
        return true;
    }

    /** Test hook: what the other side does (doctors, other users; not rebuilt): stores an item (JSON) in a collection. */
    public synchronized String addItem(String coll, String idKey, String json) {
        JsonObject o = add(coll, idKey, G.fromJson(json, JsonObject.class));
        save();
        return str(o, idKey);
    }

    /** Test hook: the operator publishes a new app version (the one the version check answers). */
    public synchronized void releaseApp(int versionCode, String versionName) {
        JsonObject v = db.getAsJsonObject("appVersion");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        save();
    }

    /** Test hook: the verify code last generated for a phone number (also printed to the console). */
    public String verifyCode(String mobileNo) {
        return codes.get(mobileNo);
    }

    /** Test hook: content published outside the app (n items of one infoType); returns their infoIds. */
    public synchronized List<String> publish(String infoType, int n) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ids.add(str(add("info", "infoId", obj("infoType", infoType, "title", infoType + " " + i, "description", "")), "infoId"));
        }
        return ids;
    }

    /** Test hook: withdraws published content. */
    public synchronized void withdraw(List<String> infoIds) {
        for (String id : infoIds) arr("info").remove(find("info", "infoId", id));
    }

    // ---- routing ----

    void on(String path, boolean login, Route r) {
        routes.put(path, r);
        needsLogin.put(path, login);
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getRawPath();
            String m = x.getRequestMethod();
            Route rt = routes.get(path);
            if (rt == null) {
                serveOther(x, path, m);
                return;
            }
            Req r = decode(x);
            JsonObject reply;
            synchronized (this) {
                try {
                    r.user = user(r.session);
                    if (needsLogin.get(path) && r.user == null) {
                        JsonArray gone = arr("endedSessions");
                        boolean ended = r.session != null && gone.contains(new com.google.gson.JsonPrimitive(r.session));
                        throw r.session == null ? new Fail(1078, "请先登录")
                                : ended ? new Fail(1008, "您的账号已在其他设备登录，请重新登录") : new Fail(1079, "登录已失效，请重新登录");
                    }
                    reply = rt.run(r);
                    if (reply == null) reply = ok();
                    save();
                } catch (Fail f) {
                    reply = new JsonObject();
                    reply.addProperty("IsError", true);
                    reply.addProperty("ErrorCode", f.code);
                    reply.addProperty("ErrorMessage", f.getMessage());
                }
            }
            send(x, 200, "application/json;charset=utf-8", G.toJson(reply).replace("{S}", url()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveOther(HttpExchange x, String path, String m) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host"));
        if (host.matches("[\\w-]+\\.127\\.0\\.0\\.1(:\\d+)?")) path = "/" + host.substring(0, host.indexOf('.')) + path; // OSS virtual-host style
        // Every PUT is stored, whatever its Authorization header holds; OSS checks the request
        // signature and rejects a wrongly signed PutObject with 403 SignatureDoesNotMatch. The
        // uploaded Content-Type and x-oss-* headers are not kept here, while OSS stores them with
        // the object.
        if (m.equals("PUT")) { // OSS PutObject (path style: /bucket/object)
            byte[] b = readAll(x.getRequestBody());
            putFile(path, b);
            x.getResponseHeaders().set("ETag", "\"" + md5(b) + "\"");
            x.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(x, 200, null, new byte[0]);
        } else if (path.startsWith("/static/")) {
            send(x, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                    path.endsWith(".png") ? png(path) : ("stand-in file " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/report/")) {
            JsonObject rep = find("reports", "reportId", path.substring(8).replace(".pdf", ""));
            if (rep == null) send(x, 404, "text/plain", new byte[0]);
            else send(x, 200, "application/pdf", pdf("ECG report " + rep.get("reportId").getAsString(), "Name: " + str(rep, "realName"),
                    "Record: " + str(rep, "startTime") + " - " + str(rep, "endTime"), "Average heart rate: " + str(rep, "avgHr") + " bpm"));
        } else if (getFile(path) != null) {
            byte[] b = getFile(path);
            x.getResponseHeaders().set("ETag", "\"" + md5(b) + "\"");
            // Stored objects are always served as application/octet-stream here; OSS answers a GET
            // with the Content-Type that was sent when the object was uploaded.
            send(x, 200, "application/octet-stream", m.equals("HEAD") ? null : b);
        } else if (m.equals("GET") && path.matches("/(h5|patient|weixin|appset|static).*")) {
            String q = x.getRequestURI().getRawQuery();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path
                    + "</h1><p>parameters: " + (q == null ? "" : URLDecoder.decode(q, "UTF-8").replace("<", "&lt;"))
                    + "</p><p id=\"h\"></p><script>document.getElementById('h').textContent=decodeURIComponent(location.hash)</script></body></html>";
            send(x, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            // A GET or HEAD for an object that was never stored ends here with a plain-text 404;
            // OSS answers a missing object with 404 and an XML error body whose Code is NoSuchKey.
            send(x, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream o = x.getResponseBody()) {
                o.write(body);
            }
        }
        x.close();
    }

    // ---- protocol ----

    private Req decode(HttpExchange x) throws Exception {
        Req r = new Req();
        r.session = x.getRequestHeaders().getFirst("Session");
        String enc = null;
        String q = x.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                if (kv.startsWith("req=")) enc = URLDecoder.decode(kv.substring(4), "UTF-8");
            }
        }
        byte[] body = readAll(x.getRequestBody());
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            enc = r.form.containsKey("req") ? r.form.get("req") : enc;
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject() && e.getAsJsonObject().has("req")) enc = e.getAsJsonObject().get("req").getAsString();
        }
        if (enc != null && enc.length() > 0) {
            if (enc.contains("%")) enc = URLDecoder.decode(enc, "UTF-8");
            JsonElement e = JsonParser.parseString(aes(enc.replace(' ', '+')));
            if (e.isJsonObject()) r.p = e.getAsJsonObject();
        }
        if (r.session == null && r.form.containsKey("session")) r.session = r.form.get("session");
        return r;
    }

    /** The matching decode of the app's AES.encode: AES/ECB/PKCS5Padding, key irc.aes.key, Base64. */
    static String aes(String b64) throws Exception {
        String key = System.getProperty("irc.aes.key");
        if (key == null) throw new IllegalStateException("irc.aes.key is not set");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String val = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            if (head.contains("filename=")) r.files.put(n.group(1), val.getBytes(StandardCharsets.ISO_8859_1));
            else r.form.put(n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    // ---- replies ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("IsError", false);
        o.addProperty("ErrorCode", 0);
        o.addProperty("ErrorMessage", "");
        return o;
    }

    static JsonObject data(Object d) {
        JsonObject o = ok();
        o.add("data", d instanceof JsonElement ? (JsonElement) d : G.toJsonTree(d));
        return o;
    }

    /** Adds key/value pairs (values: JsonElement, String, Number, Boolean) to o and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
        }
        return o;
    }

    /** Copies b's fields into a and returns a. */
    static JsonObject merge(JsonObject a, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) a.add(e.getKey(), e.getValue());
        return a;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of items: after lastTime (timestamp) if given, then page/rows (row, pageSize). */
    static JsonArray page(Req r, List<? extends JsonElement> items) {
        long last = r.l("lastTime", 0);
        int rows = r.i("rows", r.i("row", r.i("pageSize", 0)));
        int page = Math.max(1, r.i("page", 1));
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement o : items) if (last <= 0 || !o.isJsonObject() || num(o.getAsJsonObject(), "timestamp") < last) l.add(o);
        JsonArray a = new JsonArray();
        int from = rows > 0 && last <= 0 ? (page - 1) * rows : 0;
        for (int i = from; i < l.size() && (rows <= 0 || i < from + rows); i++) a.add(l.get(i));
        return a;
    }

    // ---- store: collections of JSON objects ----

    JsonArray arr(String coll) {
        if (!db.has(coll)) db.add(coll, new JsonArray());
        return db.getAsJsonArray(coll);
    }

    List<JsonObject> all(String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(coll)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String coll, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all(coll)) if (str(o, k).equals(v)) l.add(o);
        return l;
    }

    JsonObject find(String coll, String k, String v) {
        List<JsonObject> l = where(coll, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String coll, String k, String v, String what) {
        JsonObject o = find(coll, k, v);
        if (o == null) throw fail(1010, what + "不存在");
        return o;
    }

    int remove(String coll, String k, String v) {
        JsonArray a = arr(coll);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (str(a.get(i).getAsJsonObject(), k).equals(v)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    long nextId() {
        long n = num(db, "_seq") + 1;
        db.addProperty("_seq", n);
        return n;
    }

    /** Adds o first (newest first) with its id under idKey, timestamp (s) and createTime (ms). */
    JsonObject add(String coll, String idKey, JsonObject o) {
        if (idKey != null && !o.has(idKey)) o.addProperty(idKey, nextId());
        long now = System.currentTimeMillis();
        if (!o.has("timestamp")) o.addProperty("timestamp", now / 1000);
        if (!o.has("createTime")) o.addProperty("createTime", now);
        JsonArray a = arr(coll);
        JsonArray b = new JsonArray();
        b.add(o);
        b.addAll(a);
        db.add(coll, b);
        return o;
    }

    JsonObject user(String session) {
        if (session == null) return null;
        String uid = str(db.getAsJsonObject("sessions"), session);
        return uid.isEmpty() ? null : find("users", "uid", uid);
    }

    // ---- state file and seed ----

    private void load() throws IOException {
        if (stateFile != null && Files.exists(Paths.get(stateFile))) {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(stateFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            return;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            InputStream src = in != null ? in : Files.newInputStream(Paths.get(System.getProperty("irc.server.seed", "stubs/server/seed.json")));
            db = JsonParser.parseReader(new InputStreamReader(src, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        db.add("sessions", new JsonObject());
        db.addProperty("_seq", 1000);
    }

    void save() {
        if (stateFile == null) return;
        try {
            Files.write(Paths.get(stateFile), G.toJson(db).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void putFile(String path, byte[] b) throws IOException {
        files.put(path, b);
        if (stateFile != null) {
            Path p = Paths.get(stateFile + ".files", md5(path.getBytes(StandardCharsets.UTF_8)));
            Files.createDirectories(p.getParent());
            Files.write(p, b);
        }
    }

    byte[] getFile(String path) throws IOException {
        byte[] b = files.get(path);
        if (b == null && stateFile != null) {
            Path p = Paths.get(stateFile + ".files", md5(path.getBytes(StandardCharsets.UTF_8)));
            if (Files.exists(p)) b = Files.readAllBytes(p);
        }
        return b;
    }

    // ---- generated files ----

    static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small one-colour PNG, the colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder t = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String l : lines) t.append(" (").append(l.replaceAll("[()\\\\]", "").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        t.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + t.length() + " >>\nstream\n" + t + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        StringBuilder x = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            x.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = s.length();
        s.append(x).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
