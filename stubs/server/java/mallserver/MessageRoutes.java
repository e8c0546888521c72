package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the shop-server stand-in: the message center (per-user messages with read state and
 * totals) and server popups (first download, coupon popup, popups pushed on the socket).
 *
 * Categories: 100 system, 200 draw results (its list also holds 700 won notices), 300 logistics,
 * 500 activity, 600 share pushes. A socket popup request {"type":"popup","data":{"path",
 * "loginState","firstVisit"}} gets at most one popup frame {"code":0,"message":"ok","data":
 * MessageDialogEntity.SubMessage}: the first seed popup for that path the user has not seen yet
 * (first visits only where the rule says so). Type 5 lists the user's coupons that expire within 3
 * days and is skipped when there are none.
 */
final class MessageRoutes extends Area {
    private final Set<String> downloads = new HashSet<>();

    MessageRoutes(MallServer s) {
        super(s);
    }

    @Override
    void onNewUser(User u, JsonObject su) {
        for (JsonObject m : objs(s.seed, "messages")) {
            if ("all".equals(str(m, "to")) || u.mobile.equals(str(m, "to"))) {
                JsonObject extra = pick(m, "bizType", "bizParam", "orderStatus", "pic", "goodsName", "shareContent", "thumbUrl", "goodsId", "cycle");
                add(u, num(m, "category"), str(m, "title"), str(m, "content"), extra).addProperty("createdMs", seedTime(m, "inMinutes"));
            }
        }
        u.inbox.sort((a, b) -> Long.compare(lng(b, "createdMs"), lng(a, "createdMs")));
        for (JsonObject m : u.inbox) {
            m.addProperty("createTime", time(lng(m, "createdMs")));
        }
    }

    /** Delivers a message to a user's inbox (LogisticsInformationSubBean fields). */
    JsonObject add(User u, int category, String title, String content, JsonObject extra) {
        JsonObject m = extra.deepCopy();
        m.addProperty("id", "M" + id());
        m.addProperty("category", category);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createdMs", now());
        m.addProperty("createTime", time(now()));
        m.addProperty("read", false);
        u.inbox.add(0, m);
        return m;
    }

    @Override
    void register() {
        auth("GET", "/message/category", r -> {
            int c = r.qi("category", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.u.inbox) {
                if (num(m, "category") == c || c == 200 && num(m, "category") == 700) {
                    JsonObject v = m.deepCopy();
                    v.remove("createdMs");
                    out.add(v);
                }
            }
            return page(out, r);
        });
        auth("PUT", "/message/read", r -> {
            for (JsonObject m : r.u.inbox) {
                if (num(m, "category") == r.qi("category", 0)) {
                    m.addProperty("read", true);
                }
            }
            return ok();
        });
        auth("PUT", "/message/readAll", r -> {
            for (JsonObject m : r.u.inbox) {
                m.addProperty("read", true);
            }
            return ok();
        });
        auth("GET", "/message/total", r -> {
            JsonObject t = new JsonObject();
            total(t, r.u, "express", 300);
            total(t, r.u, "lottery", 200, 700);
            total(t, r.u, "activity", 500);
            total(t, r.u, "sys", 100);
            total(t, r.u, "share", 600);
            return t;
        });

        // popups
        pub("GET", "/popup/firstDownload", r -> {
            String imei = r.q("imei");
            for (JsonObject p : objs(s.seed, "popups")) {
                if (flag(p, "firstDownload") && imei != null && downloads.add(imei)) {
                    return popupView(p, null);
                }
            }
            return null;
        });
        auth("POST", "/popup/pickCoupon", r -> {
            JsonObject p = find(objs(s.seed, "popups"), "id", r.q("id"));
            if (p == null || str(p, "couponTemplate") == null) {
                throw fail(4500, "活动不存在");
            }
            if (!r.u.shownPopups.add("pick:" + str(p, "id"))) {
                throw fail(4501, "您已领取过该优惠券");
            }
            s.shop.giveCoupon(r.u, str(p, "couponTemplate"), 0);
            return ok();
        });
    }

    private void total(JsonObject t, User u, String name, int... categories) {
        int unread = 0;
        JsonObject latest = null;
        for (JsonObject m : u.inbox) {
            for (int c : categories) {
                if (num(m, "category") == c) {
                    unread += flag(m, "read") ? 0 : 1;
                    latest = latest == null ? m : latest;
                }
            }
        }
        t.addProperty(name + "MessageTotal", unread);
        t.addProperty(name + "MessageContent", latest == null ? "" : str(latest, "content"));
        t.addProperty(name + "MessageTimeStr", latest == null ? "" : shortTime(lng(latest, "createdMs")));
        if (name.equals("sys") || name.equals("share")) {
            t.addProperty(name + "MessageTime", latest == null ? "" : time(lng(latest, "createdMs")));
        }
    }

    /** MessageDialogEntity.SubMessage for a seed popup; null when a type-5 popup has nothing to show. */
    private JsonObject popupView(JsonObject p, User u) {
        JsonObject v = pick(p, "id", "popupType", "popupName", "shutEvent", "sort", "routeValue", "androidType", "androidUrl",
                "imgUrl", "androidRoute");
        v.addProperty("updateTime", now());
        if (num(p, "popupType") == 5) {
            List<JsonObject> soon = new ArrayList<>();
            for (JsonObject c : s.shop.coupons(u)) {
                if (num(c, "status") == 0 && lng(c, "expireMs") - now() < 3 * 86_400_000L) {
                    soon.add(jo("summary", str(c, "summary"), "dateTime", time(lng(c, "expireMs")), "title", "即将过期",
                            "name", str(c, "name"), "conditions", num(c, "conditions"), "value", num(c, "value"),
                            "page", str(c, "page"), "type", num(c, "type"), "category", num(c, "category"),
                            "plusBeike", String.valueOf(num(c, "plusBeike"))));
                }
            }
            if (soon.isEmpty()) {
                return null;
            }
            v.addProperty("extraParams", ja(soon).toString());
        } else if (p.has("extraParams")) {
            v.addProperty("extraParams", p.get("extraParams").toString());
        }
        return v;
    }

    private static String frame(JsonObject sub) {
        return jo("code", 0, "message", "ok", "data", sub).toString();
    }

    void onPopupRequest(User u, JsonObject data) {
        String path = str(data, "path");
        boolean first = num(data, "firstVisit") == 1;
        for (JsonObject p : objs(s.seed, "popups")) {
            if (flag(p, "firstDownload") || !str(p, "path", "").equals(path) || flag(p, "firstVisitOnly") && !first
                    || u.shownPopups.contains(str(p, "id"))) {
                continue;
            }
            JsonObject v = popupView(p, u);
            if (v != null) {
                u.shownPopups.add(str(p, "id"));
                s.sendTo(u, frame(v));
                return;
            }
        }
    }

    int push(User u, int popupType) {
        for (JsonObject p : objs(s.seed, "popups")) {
            if (num(p, "popupType") == popupType) {
                JsonObject v = popupView(p, u);
                return v == null ? 0 : s.sendTo(u, frame(v));
            }
        }
        throw new IllegalArgumentException("no seed popup of type " + popupType);
    }
}
