package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the shop's backend server (REST API of app.api.MallApi and the chat/popup
 * WebSocket at /ws), run in-process by the tests and the program's start on 127.0.0.1.
 *
 * Core: lifecycle, dispatch, the reply envelope, auth by token, SMS sign-in, files under /res/ and
 * the socket registry. The endpoints live in the area classes (ShopRoutes, MeRoutes, DrawRoutes,
 * MessageRoutes, ChatRoutes). All state is in memory, seeded from /mall-seed.json, and every reply
 * is computed from it. Every HTTP reply is 200 with {"code":0,"msg":"ok","data":...}; an error is
 * {"code":n,"msg":"text","data":null} (401 = not signed in, 10500 = banned account).
 */
public final class MallServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MallServer shared;

    private final MockWebServer web = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final List<Sock> sockets = new ArrayList<>();
    private final Map<String, Res> files = new HashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();

    JsonObject seed;
    private long seq;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** mobile -> {code, msgId, "used" once signed in} of the last SMS sent. */
    private final Map<String, String[]> sms = new HashMap<>();
    final List<String> deviceLogs = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();

    ShopRoutes shop;
    MeRoutes me;
    DrawRoutes draw;
    MessageRoutes msg;
    ChatRoutes chat;

    /** One server per JVM: the app keeps the host it first sees in statics. */
    public static synchronized MallServer shared() {
        if (shared == null) {
            MallServer s = new MallServer();
            s.start();
            shared = s;
        }
        return shared;
    }

    private void start() {
        WEB_LOG.setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        try {
            web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/ws";
    }

    public String resourceBase() {
        return apiBase() + "res/";
    }

    /** Drops every socket and re-seeds all state. */
    public synchronized void reset() {
        for (Sock k : sockets) {
            k.ws.close(1001, "reset");
        }
        sockets.clear();
        users.clear();
        tokens.clear();
        sms.clear();
        files.clear();
        deviceLogs.clear();
        failing.clear();
        seq = 100000;
        seed = loadSeed();
        shop = new ShopRoutes(this);
        me = new MeRoutes(this);
        draw = new DrawRoutes(this);
        msg = new MessageRoutes(this);
        chat = new ChatRoutes(this);
        Area[] areas = {shop, me, draw, msg, chat};
        for (JsonObject su : Area.objs(seed, "users")) {
            createUser(Area.str(su, "mobile"), su);
        }
        routes.clear();
        registerCore();
        for (Area a : areas) {
            a.linkSeed();
            a.register();
        }
    }

    /** The last SMS code issued for a phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    // ---- test-facing: effects no screen can cause --------------------------------------------

    /** The JSON bodies posted to /deviceLog, oldest first. */
    public synchronized List<String> deviceLogs() {
        return new ArrayList<>(deviceLogs);
    }

    /** The last position the user reported through POST /coordinate: {latitude, longitude}. */
    public synchronized double[] coordinate(String mobile) {
        User u = userByMobile(mobile);
        return new double[] {u.latitude, u.longitude};
    }

    /** Grants or removes the proxy flag (balance block, giving 享豆). */
    public synchronized void setProxy(String mobile, boolean proxy) {
        userByMobile(mobile).proxy = proxy;
    }

    /** Publishes a new app version in /config. */
    public synchronized void setLatestVersion(int version, boolean mustUpgrade) {
        JsonObject c = seed.getAsJsonObject("config");
        c.addProperty("version", version);
        c.addProperty("mustUpgrade", mustUpgrade);
    }

    /** Takes both start pages (the splash ad for guests and for signed-in users) down. */
    public synchronized void clearStartPages() {
        seed.add("startPages", new JsonObject());
    }

    /** The next request to this path gets a server error, as a failed call would. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** Adds an enabled tab of this type to the end of the page config's menu. */
    public synchronized void addMenuTab(int tabType, String tabName) {
        seed.getAsJsonObject("page").getAsJsonArray("menuList").add(Area.jo("tabType", tabType, "tabName", tabName, "state", 1));
    }

    /** The merchant ships a paid order (plain, draw or exchange order): express record + message. */
    public synchronized void shipOrder(String orderId) {
        shop.ship(orderId);
    }

    /** The outside cashier (Sand/UnionPay/H5) reports the order as paid. */
    public synchronized void markOrderPaid(String orderId) {
        shop.paidOutside(orderId);
    }

    /** Lets every open red packet run out of time (24 h); the rest goes back to the sender. */
    public synchronized void expireRedPackets() {
        chat.expireAll();
    }

    /** Another member posts a text message in a room, as through POST /roomChat/send. */
    public synchronized void postRoomMessage(String mobile, String roomId, String text) {
        chat.postText(userByMobile(mobile), roomId, text);
    }

    /** The room's admin mutes or unmutes one member or, with mobile null, the whole room. */
    public synchronized void setRoomMute(String roomId, String mobile, boolean mute) {
        chat.setMute(roomId, mobile == null ? null : userByMobile(mobile), mute);
    }

    /** Pushes the seed popup of this type to the user's open sockets; returns how many got it. */
    public synchronized int pushPopup(String mobile, int popupType) {
        return msg.push(userByMobile(mobile), popupType);
    }

    /** The back office sends a user a message (bizParam "1": bizType is a web address, "2": a page route). */
    public synchronized void sendMessage(String mobile, int category, String title, String content, String bizParam, String bizType) {
        msg.add(userByMobile(mobile), category, title, content, Area.jo("bizParam", bizParam, "bizType", bizType));
    }

    // ---- dispatch ------------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler h;

        Route(String method, String path, boolean auth, Handler h) {
            this.method = method;
            this.parts = path.replaceFirst("^/", "").split("/");
            this.auth = auth;
            this.h = h;
        }

        boolean match(Req r) {
            if (!method.equals(r.method) || parts.length != r.seg.size()) {
                return false;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), r.seg.get(i));
                } else if (!parts[i].equals(r.seg.get(i))) {
                    return false;
                }
            }
            r.vars.putAll(vars);
            return true;
        }
    }

    void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    private MockResponse handle(RecordedRequest rr) {
        String path = rr.getRequestUrl().encodedPath();
        if (path.equals("/ws")) {
            return new MockResponse().withWebSocketUpgrade(new SockListener());
        }
        if (path.startsWith("/res/")) {
            return resource(path.substring(5));
        }
        synchronized (this) {
            if (failing.remove(path)) {
                return json(envelope(500, "服务器错误", null));
            }
            Req r = new Req(rr);
            r.u = userOf(rr.getHeader("Authorization"));
            for (Route rt : routes) {
                if (rt.match(r)) {
                    if (rt.auth && r.u == null) {
                        return json(envelope(401, "请先登录", null));
                    }
                    try {
                        return json(envelope(0, "ok", rt.h.handle(r)));
                    } catch (Fail f) {
                        return json(envelope(f.code, f.getMessage(), null));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return json(envelope(500, "服务器错误", null));
                    }
                }
            }
            return json(envelope(404, "接口不存在：" + r.method + " " + path, null));
        }
    }

    static String envelope(int code, String text, Object data) {
        String d = data == null ? "null" : GSON.toJson(data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return "{\"code\":" + code + ",\"msg\":" + GSON.toJson(text) + ",\"data\":" + d + "}";
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Error reply: the envelope carries this code and text. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    // ---- users, auth, SMS sign-in ------------------------------------------------------------

    String nextId() {
        return String.valueOf(++seq);
    }

    User userOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        return tokens.get(authorization.replaceFirst("^Bearer\\s+", "").trim());
    }

    User userByMobile(String mobile) {
        User u = findByMobile(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user with mobile " + mobile);
        }
        return u;
    }

    User findByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User createUser(String mobile, JsonObject su) {
        User u = new User(nextId(), mobile);
        u.nickname = Area.str(su, "nickname") != null ? Area.str(su, "nickname") : "用户" + mobile.substring(mobile.length() - 4);
        u.avatar = Area.str(su, "avatar") != null ? Area.str(su, "avatar") : "";
        u.gender = su.has("gender") ? Area.num(su, "gender") : 2;
        u.province = Area.str(su, "province") != null ? Area.str(su, "province") : "";
        u.city = Area.str(su, "city") != null ? Area.str(su, "city") : "";
        u.level = su.has("level") ? Area.num(su, "level") : 1;
        u.tag = Area.str(su, "tag") != null ? Area.str(su, "tag") : "";
        u.circle = Area.str(su, "circle") != null ? Area.str(su, "circle") : "";
        u.proxy = Area.flag(su, "proxy");
        u.balance = Area.num(su, "balance");
        u.shell = Area.num(su, "shell");
        users.put(u.id, u);
        for (Area a : new Area[]{shop, me, draw, msg, chat}) {
            a.onNewUser(u, su);
        }
        return u;
    }

    void removeUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(x -> x == u);
        for (Sock k : sockets) {
            if (k.user == u) {
                k.user = null;
            }
        }
    }

    private boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    private String banText(String mobile) {
        for (JsonObject b : Area.objs(seed, "banned")) {
            if (mobile.equals(Area.str(b, "mobile"))) {
                return Area.str(b, "text");
            }
        }
        return null;
    }

    // Login body keys (LoginPresenter): mobile, code, msgId, imei, version, deviceSystem.
    private void registerCore() {
        route("GET", "/auth/sms/{mobile}", false, r -> {
            String mobile = r.v("mobile");
            if (!isMobile(mobile)) {
                throw new Fail(400, "请输入正确的手机号");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            String msgId = "sms" + nextId();
            sms.put(mobile, new String[]{code, msgId, ""});
            System.out.println("[mall-server] SMS code for " + mobile + ": " + code);
            return Area.jo("msgId", msgId);
        });
        route("POST", "/auth/sms/login", false, r -> {
            String mobile = r.b("mobile");
            String code = r.b("code");
            if (!isMobile(mobile)) {
                throw new Fail(400, "请输入正确的手机号");
            }
            String ban = banText(mobile);
            if (ban != null) {
                throw new Fail(10500, ban);
            }
            String[] sent = sms.get(mobile);
            if (sent == null || !sent[2].isEmpty() || code == null || !sent[0].equals(code.trim())
                    || (r.b("msgId") != null && !sent[1].equals(r.b("msgId")))) {
                throw new Fail(400, "验证码错误");
            }
            sent[2] = "used";
            User u = findByMobile(mobile);
            if (u == null) {
                u = createUser(mobile, new JsonObject());
            }
            String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            tokens.put(token, u);
            return Area.jo("accessToken", token, "nickname", u.nickname, "userId", u.id);
        });
        route("POST", "/check/{mobile}", false, r -> Area.jo("result", findByMobile(r.v("mobile")) != null));
        route("POST", "/deviceLog", false, r -> {
            deviceLogs.add(r.text());
            return Area.ok();
        });
        route("POST", "/pointData/add", false, r -> Area.ok());
    }

    // ---- files under /res/ -------------------------------------------------------------------

    private static final class Res {
        final byte[] data;
        final String type;

        Res(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** Stores an uploaded file and returns its public URL. */
    synchronized String putFile(String dir, String fileName, byte[] data, String type) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String key = dir + "/" + nextId() + ext.toLowerCase();
        String guessed = java.net.URLConnection.guessContentTypeFromName(key);
        files.put(key, new Res(data, guessed != null ? guessed : type != null && !type.startsWith("multipart") ? type : "application/octet-stream"));
        return resourceBase() + key;
    }

    /** Uploaded files as stored; other image paths get a generated placeholder picture. */
    private synchronized MockResponse resource(String key) {
        Res f = files.get(key);
        if (f == null && key.startsWith("download/")) {
            f = new Res(("stand-in package " + key).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
        } else if (f == null && key.endsWith(".html")) {
            f = new Res(("<html><body><h3>" + key + "</h3><p>未支付</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        } else if (f == null && key.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            f = new Res(placeholder(key), "image/png");
        }
        if (f == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", f.type).setBody(new okio.Buffer().write(f.data));
    }

    private byte[] placeholder(String key) {
        return placeholders.computeIfAbsent(key, k -> {
            // One solid colour a path, not art: the hue follows the path, and a "-on" picture is the strong shade of its pale off one.
            boolean on = k.matches(".*-on\\.\\w+$");
            float hue = ((k.replaceFirst("-on(\\.\\w+)$", "$1").hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24);
            int rgb = Color.HSBtoRGB(hue, on ? 0.85f : 0.35f, on ? 0.75f : 0.95f);
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private JsonObject loadSeed() {
        try (InputStream in = MallServer.class.getResourceAsStream("/mall-seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{res}", resourceBase())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- WebSocket ---------------------------------------------------------------------------

    /** One open socket; user is null for a guest. */
    static final class Sock {
        final WebSocket ws;
        User user;

        Sock(WebSocket ws) {
            this.ws = ws;
        }
    }

    /** Sends a text frame to every open socket of the user. */
    synchronized int sendTo(User u, String frame) {
        int n = 0;
        for (Sock k : sockets) {
            if (k.user == u && u != null) {
                k.ws.send(frame);
                n++;
            }
        }
        return n;
    }

    private final class SockListener extends WebSocketListener {
        private Sock sock;

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (MallServer.this) {
                sock = new Sock(ws);
                sockets.add(sock);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (MallServer.this) {
                if ("ping".equals(text)) {
                    ws.send("pong");
                } else if (text.startsWith("token=")) {
                    sock.user = tokens.get(text.substring(6).trim());
                } else if (text.startsWith("{")) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    if ("popup".equals(Area.str(o, "type")) && sock.user != null) {
                        msg.onPopupRequest(sock.user, o.getAsJsonObject("data"));
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            drop();
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            drop();
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            drop();
        }

        private void drop() {
            synchronized (MallServer.this) {
                sockets.remove(sock);
            }
        }
    }
}
