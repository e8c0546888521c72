/*
 * Base for the endpoint areas: it holds the shared MallServer, registers routes through it (pub
 * passes false and auth passes true as the third argument), and offers static JSON helpers that
 * treat a null object, a missing key or a JSON null as null, 0, false or an empty array. page()
 * clamps pageNum and pageSize to at least 1 and gives empty content past the end. shell() and
 * balance() change a user's total and insert the ledger entry at the front, so the logs read
 * newest first.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** Part of the shop-server stand-in: base of the endpoint areas, with small JSON and paging helpers. */
abstract class Area {
    final MallServer s;

    Area(MallServer s) {
        this.s = s;
    }

    abstract void register();

    /** Called for every new account (seed users at reset, new phones at first login). */
    void onNewUser(User u, JsonObject seedUser) {
    }

    /** Called once the seed users exist, to link seed records that name users by mobile. */
    void linkSeed() {
    }

    final void pub(String method, String path, MallServer.Handler h) {
        s.route(method, path, false, h);
    }

    final void auth(String method, String path, MallServer.Handler h) {
        s.route(method, path, true, h);
    }

    // ---- JSON ----

    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : MallServer.GSON.toJsonTree(v);
    }

    static JsonArray ja(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(tree(o));
        }
        return a;
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String str(JsonObject o, String k, String def) {
        String v = str(o, k);
        return v == null ? def : v;
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** A copy holding only the named keys that are present. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }

    static JsonObject find(Collection<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static MallServer.Fail fail(int code, String text) {
        return new MallServer.Fail(code, text);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String shortTime(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(ms));
    }

    /** Seed times are given as minutes from reset ("inMinutes", negative = past). */
    static long seedTime(JsonObject o, String k) {
        return now() + lng(o, k) * 60_000L;
    }

    String id() {
        return s.nextId();
    }

    // ---- paging ----

    /** {pageNum, pageSize, total, content} for a 1-based pageNum (default 1) and pageSize (default 10). */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int num = Math.max(1, r.qi("pageNum", 1));
        int size = Math.max(1, r.qi("pageSize", 10));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        return jo("pageNum", num, "pageSize", size, "total", all.size(), "content", ja(all.subList(from, to)));
    }

    // ---- ledgers ----

    void shell(User u, int delta, String type) {
        u.shell += delta;
        u.shellLog.add(0, jo("id", id(), "type", type, "amount", delta, "createTime", time(now())));
    }

    /** status: 1 done, 4 under review (withdrawal). */
    void balance(User u, int delta, String type, int status, int fee, String card) {
        u.balance += delta;
        u.balanceLog.add(0, jo("status", status, "type", type, "amount", delta, "createTime", time(now()),
                "serviceCharge", fee, "cardNumber", card, "reason", null));
    }

    /** The user named by the userId query parameter, or the caller. */
    static User viewer(Req r, MallServer s) {
        String id = r.q("userId");
        if (id == null) {
            return r.u;
        }
        User u = s.users.get(id);
        if (u == null) {
            throw fail(404, "用户不存在");
        }
        return u;
    }
}
