// Stand-in for the maker's server (which can't be had): a small HTTP server on this machine that
// answers the seller app from state it keeps, starting from stubs/data/seed.json.
//
// Wire form (fixed; the library's OKHttpTask follows it too):
// - Base URL: serverUrl + "/jhsj-call/", serverUrl from the system property jhsj.server.
// - Plain call: POST <base><path> (directCall/invoke, loginCall/*, fileCall/getFilePath),
//   Content-Type application/json; body = JSON array of the values in order (nulls stay null,
//   beans are objects, a List stays one nested array). directCall/invoke sends
//   ["service.name", [args...]] or ["service.name", null].
// - Session: the server sets cookie JSESSIONID=<random> (Path=/) on any reply to a request that has
//   none; the client sends it back. Per session: the token issued, the logged-in member, the
//   current merchant.
// - Reply: HTTP 200, {"success":bool, "msg":text, "message":same text,
//   "userAttrId":<member openId or "">, "target":<payload or null>}. The client hands the whole
//   envelope to Abs/AbsT callbacks, else target on success and msg to onFailure.
// - Upload: POST <base>fileCall/upload, multipart/form-data, text part "dir", file part "file".
//   Only images (PNG, JPEG, GIF, BMP, WEBP by magic bytes), else fail "只能上传图片"; target
//   {"fileId":long, "filePath":download URL}.
// - fileCall/getFilePath [fileId] -> target = <server>/jhsj-call/fileCall/download/<fileId>
//   (built on the Host header); unknown id fails. GET of that URL gives the raw bytes.
// - Ciphers (see Ciphers): encryptData = Base64(random IV + AES/CBC/PKCS5 with key = first 16
//   bytes of SHA-256(token)); genEncryptPwd = hex HmacSHA256(key token, openId + password).
// - Login: loginCall/getLoginToken [mobile] -> {encryptToken (new, kept in the session), openId of
//   that mobile or ""}; jhsj.memHandler.login [mobile,"ANDROID",digest,encryptToken,version]
//   checks digest = genEncryptPwd(openId, token, password) -> MemDetail with a fresh authToken;
//   loginCall/login [openId,"ANDROID",authToken] marks the session logged in. Passwords sent in
//   clear form are encryptData(sessionToken, plain).
//
// Service areas live in their own classes (AREAS below), each with
// `public static void register(Backend b)` adding its services by name.
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Backend {
    public static final String PREFIX = "/jhsj-call/";
    public static final String SEED = "stubs/data/seed.json";
    /** Area classes; one that is missing is skipped. */
    private static final String[] AREAS = {"stub.AccountServices", "stub.ShopServices", "stub.GoodsServices",
            "stub.OrderServices", "stub.IncomeServices", "stub.MarketingServices", "stub.SiteServices", "stub.ImageServices"};
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A handler of one service name (or plain path such as "loginCall/login"); returns ok(..) or fail(..). */
    public interface Service {
        JSONObject handle(Call c) throws Exception;
    }

    /** Delivers a push message; set by the push stand-in. */
    public interface Pusher {
        void push(String clientId, String json);
    }

    public static class Session {
        public final String id;
        /** The encryptToken last issued by getLoginToken, and the one the login was made with. */
        public String token, loginToken;
        /** The logged-in member, or null. */
        public String openId;
        /** The merchant chosen by doChangeMch, or null for the member's first. */
        public Long merchantId;

        Session(String id) {
            this.id = id;
        }
    }

    public static class StoredFile {
        public final String name;
        public final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public final State state;
    /** Service name (for directCall/invoke) or path (other calls) -> handler. */
    public final Map<String, Service> services = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, StoredFile> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> authTokens = new HashMap<>();
    private Pusher pusher;
    private HttpServer server;

    private Backend(String seed) throws Exception {
        state = new State(Paths.get(seed));
        service("fileCall/getFilePath", c -> file(c.lng(0)) == null ? fail("文件不存在") : ok(c.fileUrl(c.lng(0))));
        for (String area : AREAS) {
            Class<?> type;
            try {
                type = Class.forName(area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            type.getMethod("register", Backend.class).invoke(null, this);
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file stubs/data/seed.json. */
    public static Backend start(int port) throws Exception {
        return start(port, SEED);
    }

    public static Backend start(int port, String seedPath) throws Exception {
        Backend b = new Backend(seedPath);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void service(String name, Service s) {
        services.put(name, s);
    }

    /** A service that answers fail("请先登录") unless the session is logged in. */
    public void memberService(String name, Service s) {
        services.put(name, c -> c.member() == null ? fail("请先登录") : s.handle(c));
    }

    /** A member service on the session's current merchant (Call.merchant()): refused when the member manages none. */
    public void shopService(String name, Service s) {
        memberService(name, c -> c.merchant() == null ? fail("您还没有可管理的店铺") : s.handle(c));
    }

    public static JSONObject reply(boolean success, String msg, Object target) {
        JSONObject r = new JSONObject(true);
        r.put("success", success);
        r.put("msg", msg);
        r.put("message", msg);
        r.put("target", target);
        return r;
    }

    public static JSONObject ok(Object target) {
        return reply(true, "", target);
    }

    public static JSONObject fail(String msg) {
        return reply(false, msg, null);
    }

    /** A page reply {totalCount, totalPageNo, pageNo (echoed), <listKey>: items of that page}; pageNo counts from 1. */
    public static JSONObject page(List<?> items, int pageNo, int pageSize, String listKey) {
        int total = items.size();
        int from = Math.min(total, Math.max(0, (pageNo - 1) * pageSize));
        JSONObject p = new JSONObject(true);
        p.put("totalCount", total);
        p.put("totalPageNo", (total + pageSize - 1) / pageSize);
        p.put("pageNo", pageNo);
        p.put(listKey, new ArrayList<Object>(items.subList(from, Math.min(total, from + pageSize))));
        return p;
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- files ----

    public synchronized long storeFile(String name, byte[] bytes) {
        long id = state.nextId();
        files.put(id, new StoredFile(name, bytes));
        return id;
    }

    public synchronized StoredFile file(long id) {
        return files.get(id);
    }

    /** Stores the file of that name beside the seed file; returns its fileId, or 0 when there is no such file. */
    public long storeSeedFile(String name) throws IOException {
        Path p = state.dir.resolve(name);
        return Files.exists(p) ? storeFile(name, Files.readAllBytes(p)) : 0;
    }

    // ---- SMS codes, auth tokens, push ----

    /** Makes a 4-digit code for the mobile, keeps it and prints it (there is no SMS gateway). */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean checkSmsCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    synchronized String issueAuthToken(String openId) {
        String token = random(16);
        authTokens.put(openId, token);
        return token;
    }

    synchronized void dropAuthToken(String openId) {
        authTokens.remove(openId);
    }

    /** The authToken last issued to the member (the push password), or null after logout. */
    public synchronized String authToken(String openId) {
        return authTokens.get(openId);
    }

    public synchronized void setPusher(Pusher p) {
        pusher = p;
    }

    /** Pushes json to the member's client ("openId-ANDROID@jhsj") if a pusher is set and the member holds a token. */
    public synchronized boolean push(String openId, String json) {
        if (pusher == null || authTokens.get(openId) == null) return false;
        pusher.push(openId + PushBroker.CLIENT_SUFFIX, json);
        return true;
    }

    // ---- version ----

    /** Offers a new app version with its APK bytes (forced: 1 blocks the app until updated); returns the fileId. */
    public synchronized long offerVersion(String versionNo, int forced, String desc, byte[] apk) {
        long id = storeFile("seller-" + versionNo + ".apk", apk);
        JSONObject v = new JSONObject(true);
        v.put("versionNo", versionNo);
        v.put("forced", forced);
        v.put("versionDesc", desc);
        v.put("fileId", id);
        v.put("fileSize", apk.length >= 1024 * 1024 ? String.format("%.1fM", apk.length / 1048576.0)
                : (apk.length + 1023) / 1024 + "K");
        state.data.put("version", v);
        return id;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            byte[] out;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                Session s = session(ex);
                if (!path.startsWith(PREFIX)) {
                    // Other paths are web pages an area registers by path: service("/a/b.html", c -> ok(html)).
                    // The app's pages name the member by ?userAttrId=<openId>; the page acts in that member's session.
                    Service page = services.get(path);
                    Matcher member = Pattern.compile("(?:^|&)userAttrId=([^&]+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
                    if (member.find()) for (Session o : sessions.values()) if (member.group(1).equals(o.openId)) s = o;
                    JSONObject r;
                    try {
                        r = page == null ? null : page.handle(new Call(this, s, new JSONArray(), base));
                    } catch (Exception e) {
                        e.printStackTrace();
                        r = fail("服务器错误：" + e);
                    }
                    if (r == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "text/html; charset=utf-8", String.valueOf(r.get(r.getBooleanValue("success")
                            ? "target" : "msg")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                path = path.substring(PREFIX.length());
                if (path.startsWith("fileCall/download/")) {
                    StoredFile f = null;
                    try {
                        f = files.get(Long.parseLong(path.substring("fileCall/download/".length())));
                    } catch (NumberFormatException ignored) {
                    }
                    if (f == null) {
                        send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    out = f.bytes;
                    String image = imageType(out);
                    type = image != null ? image : f.name.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "application/octet-stream";
                } else {
                    JSONObject r;
                    try {
                        r = path.equals("fileCall/upload")
                                ? upload(body, ex.getRequestHeaders().getFirst("Content-Type"), new Call(this, s, new JSONArray(), base))
                                : invoke(path, body, s, base);
                    } catch (Exception e) {
                        e.printStackTrace();
                        r = fail("服务器错误：" + e);
                    }
                    r.put("userAttrId", s.openId == null ? "" : s.openId);
                    out = JSON.toJSONString(r, SerializerFeature.WriteMapNullValue,
                            SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(ex, 200, type, out);
        } finally {
            ex.close();
        }
    }

    private Session session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("(?:^|;\\s*)JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        Session s = m.find() ? sessions.get(m.group(1)) : null;
        if (s == null) {
            s = new Session(random(16));
            sessions.put(s.id, s);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
        }
        return s;
    }

    private JSONObject invoke(String path, byte[] body, Session s, String base) throws Exception {
        JSONArray in = body.length == 0 ? new JSONArray() : JSON.parseArray(new String(body, StandardCharsets.UTF_8));
        String name = path;
        JSONArray args = in;
        if (path.equals("directCall/invoke")) {
            name = in.getString(0);
            args = in.size() > 1 && in.get(1) != null ? in.getJSONArray(1) : new JSONArray();
        }
        Service svc = services.get(name);
        if (svc == null) {
            System.out.println("Backend stand-in: no service " + name);
            return fail("未知的服务：" + name);
        }
        JSONObject r = svc.handle(new Call(this, s, args, base));
        return r == null ? ok(null) : r;
    }

    private JSONObject upload(byte[] body, String contentType, Call c) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return fail("上传格式错误");
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Prepend CRLF so the first boundary looks like every other one.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= all.length || (all[start] == '-' && all[start + 1] == '-')) break;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(all, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (Pattern.compile("[; ]name=\"file\"").matcher(head).find() && name.find()) {
                byte[] data = Arrays.copyOfRange(all, headEnd + 4, next);
                if (imageType(data) == null) return fail("只能上传图片");
                long id = storeFile(name.group(1), data);
                JSONObject info = new JSONObject(true);
                info.put("fileId", id);
                info.put("filePath", c.fileUrl(id));
                return ok(info);
            }
            pos = next;
        }
        return fail("没有收到文件");
    }

    private static int indexOf(byte[] a, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (a[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The image MIME type by magic bytes, or null when the bytes are not an image. */
    static String imageType(byte[] d) {
        if (starts(d, 0, 0x89, 'P', 'N', 'G')) return "image/png";
        if (starts(d, 0, 0xFF, 0xD8, 0xFF)) return "image/jpeg";
        if (starts(d, 0, 'G', 'I', 'F', '8')) return "image/gif";
        if (starts(d, 0, 'B', 'M')) return "image/bmp";
        if (starts(d, 0, 'R', 'I', 'F', 'F') && starts(d, 8, 'W', 'E', 'B', 'P')) return "image/webp";
        return null;
    }

    private static boolean starts(byte[] d, int at, int... magic) {
        if (d.length < at + magic.length) return false;
        for (int i = 0; i < magic.length; i++) if ((d[at + i] & 0xFF) != magic[i]) return false;
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /**
     * Runs alone: java stub.Backend [port (8080)] [seed file] [push broker port (1883)]. Then a console line
     * "version <versionNo> <forced 0|1> <apk file>" offers a new app version, "settle <orderId>" pays out a
     * pending withdrawal and "offline <mobile>" takes the member's account offline (both push to the app).
     */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : SEED);
        System.out.println("Backend stand-in at " + b.url() + " (run the app with -Djhsj.server=" + b.url() + ")");
        PushBroker push = PushBroker.start(b, args.length > 2 ? Integer.parseInt(args[2]) : 1883);
        System.out.println("Push broker at " + push.url() + " (run the app with -Djhsj.mqtt=" + push.url() + ")");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w.length == 4 && w[0].equals("version"))
                System.out.println("fileId " + b.offerVersion(w[1], Integer.parseInt(w[2]), "新版本 " + w[1],
                        Files.readAllBytes(Paths.get(w[3]))));
            else if (w.length == 2 && w[0].equals("settle"))
                System.out.println(IncomeServices.settleWithdrawal(b, w[1]) ? "settled " + w[1] : "no pending withdrawal " + w[1]);
            else if (w.length == 2 && w[0].equals("offline"))
                System.out.println(PushBroker.takeOffline(b, w[1]) ? "offline message pushed" : "no member logged in with " + w[1]);
            else if (!line.trim().isEmpty())
                System.out.println("usage: version <versionNo> <forced 0|1> <apk file> | settle <orderId> | offline <mobile>");
        }
    }
}
