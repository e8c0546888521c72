/*
 * Keeps rooms, messages and red packets in memory; rooms come from the seed, and onNewUser adds a
 * member where a room auto-joins or lists the user's mobile. The send route checks both mutes and
 * builds the message, then deliver() stores it and pushes each permitted member a per-user view. A
 * red packet takes its full value from the sender's shell and queues its shares in left; each pick
 * takes the first share, credits the picker and posts a note only the sender and picker see.
 * Packets with shares left expire when checked after 24 hours, or all at once via expireAll,
 * refunding the rest.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the shop-server stand-in: chat rooms (members, mute, notice, do-not-disturb, read
 * positions, @-reminders), paged history, sending (text, image, red packet, shared draw/guess
 * records) with delivery to every member's sockets, red packets, chat coupons, sensitive words.
 *
 * Body keys: POST /roomChat/send {roomId, msgCategory, msgContent, reminderList [userIds]} for
 * text (1, 10 @), {roomId, msgCategory 50, roomImage {attachUrl, thumbUrl, width, height}},
 * {roomId, msgCategory 100, redPacket {redPacketCategory 10 lucky | 100 normal, amount (count),
 * total (lucky total), singleValue (normal), context}}, {roomId, msgCategory 300, drawId},
 * {roomId, msgCategory 400, quizId}; POST /roomChat/readMsg {roomId, msgId}; POST
 * /roomChat/readAllMsg {list: [{roomId, msgId}]}; POST /roomChat/setDoNotDisturb {roomId, doNotDisturb}; POST
 * /roomChat/pickCoupon {roomCouponId}; POST /roomChat/upload multipart "file". msgList takes id
 * (anchor message, none = latest), limit, roomId, searchType ("0" or none: older than id) and
 * answers newest first (the app reverses each page). Chat frames: {"code":0,"message":"ok",
 * "data":{"msgType":"roomMsg", "content":InnerMessage}}. Red-packet pick codes: 100 got it (or
 * had it), 400 all taken, 300 expired (24 h; the rest goes back to the sender); status 0 = can
 * still pick.
 */
final class ChatRoutes extends Area {
    static final long PACKET_LIFE_MS = 24 * 3_600_000L;
    static final String DEFAULT_WISH = "恭喜发财，大吉大利";
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Packet> packets = new LinkedHashMap<>();
    private final List<String> words;

    static final class Member {
        final User user;
        boolean muted;
        int dnd;
        String readMsgId;
        boolean reminder;
        boolean admin;

        Member(User user) {
            this.user = user;
        }
    }

    static final class Room {
        final JsonObject seed;
        final String id;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> msgs = new ArrayList<>();
        boolean allMute;

        Room(JsonObject seed) {
            this.seed = seed;
            this.id = str(seed, "id");
            this.allMute = flag(seed, "allMute");
        }
    }

    static final class Packet {
        String id;
        String roomId;
        User sender;
        int category;
        String context;
        int amount;
        int total;
        long createdMs;
        boolean expired;
        int returned;
        int returnedCount;
        final List<Integer> left = new ArrayList<>();
        final List<JsonObject> picked = new ArrayList<>();
    }

    ChatRoutes(MallServer s) {
        super(s);
        words = strs(s.seed, "sensitiveWords");
        for (JsonObject r : objs(s.seed, "rooms")) {
            rooms.put(str(r, "id"), new Room(r));
        }
    }

    @Override
    void onNewUser(User u, JsonObject su) {
        for (Room room : rooms.values()) {
            if (flag(room.seed, "autoJoin") || strs(room.seed, "members").contains(u.mobile)) {
                Member m = new Member(u);
                m.muted = strs(room.seed, "muted").contains(u.mobile);
                m.admin = strs(room.seed, "admins").contains(u.mobile);
                m.readMsgId = room.msgs.isEmpty() ? null : str(room.msgs.get(room.msgs.size() - 1), "id");
                room.members.put(u.id, m);
            }
        }
    }

    @Override
    void linkSeed() {
        for (Room room : rooms.values()) {
            for (JsonObject h : objs(room.seed, "history")) {
                User from = "system".equals(str(h, "from")) ? null : s.userByMobile(str(h, "from"));
                JsonObject extra = null;
                if (h.has("coupon")) {
                    extra = couponExtra(find(objs(room.seed, "coupons"), "roomCouponId", str(h, "coupon")));
                }
                JsonObject m = message(room, from, num(h, "msgCategory"), str(h, "msgContent"), extra);
                m.addProperty("contentTime", seedTime(h, "inMinutes"));
                room.msgs.add(m);
            }
            for (JsonObject c : objs(room.seed, "coupons")) {
                c.add("pickedBy", new JsonArray());
            }
        }
    }

    @Override
    void register() {
        pub("GET", "/roomChat/sensitive", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String w : words) {
                out.add(jo("word", w));
            }
            return out;
        });
        auth("GET", "/roomChat/roomList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Room room : rooms.values()) {
                Member me = room.members.get(r.u.id);
                if (me == null) {
                    continue;
                }
                List<JsonObject> seen = visible(room, r.u);
                JsonObject last = seen.isEmpty() ? null : seen.get(seen.size() - 1);
                out.add(jo("roomId", room.id, "roomName", str(room.seed, "roomName"),
                        "latestMsg", last == null ? "" : preview(last), "latestMsgId", last == null ? null : str(last, "id"),
                        "latestMsgTime", last == null ? 0 : lng(last, "contentTime"), "unReadCount", unread(room, me),
                        "doNotDisturb", me.dnd, "bgcolor", str(room.seed, "bgcolor"), "hasReminderMsgUnRead", me.reminder));
            }
            return out;
        });
        auth("GET", "/roomChat/roomInfo", r -> {
            Room room = roomOf(r.u, r.q("roomId"));
            Member me = room.members.get(r.u.id);
            return jo("id", room.id, "roomName", str(room.seed, "roomName"), "notice", str(room.seed, "notice", ""),
                    "userCount", room.members.size(), "isAllMute", room.allMute, "isYourMute", me.muted, "doNotDisturb", me.dnd);
        });
        auth("GET", "/roomChat/userList", r -> page(members(roomOf(r.u, r.q("roomId")), null), r));
        auth("GET", "/roomChat/canReminderUserList", r -> page(members(roomOf(r.u, r.q("roomId")), r.u), r));
        auth("GET", "/roomChat/msgList", r -> {
            Room room = roomOf(r.u, r.q("roomId"));
            List<JsonObject> seen = visible(room, r.u);
            int limit = Math.max(1, r.qi("limit", 20));
            int at = seen.size();
            if (r.q("id") != null) {
                JsonObject anchor = find(seen, "id", r.q("id"));
                at = anchor == null ? seen.size() : seen.indexOf(anchor);
            }
            List<JsonObject> part = seen.subList(Math.max(0, at - limit), at);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : part) {
                out.add(0, view(m, r.u));
            }
            return out;
        });
        auth("POST", "/roomChat/send", r -> {
            Room room = roomOf(r.u, r.b("roomId"));
            Member me = room.members.get(r.u.id);
            if (room.allMute && !me.admin) {
                throw fail(4402, "全员禁言中");
            }
            if (me.muted) {
                throw fail(4403, "您已被禁言");
            }
            int cat = r.bi("msgCategory", 1);
            JsonObject m;
            if (cat == 1 || cat == 10) {
                m = text(room, r.u, cat, r.b("msgContent"));
                for (JsonElement e : arr(r.body(), "reminderList")) {
                    m.getAsJsonArray("reminderList").add(e.getAsString());
                    for (Member x : room.members.values()) {
                        if (x.user != r.u && (x.user.id.equals(e.getAsString()) || x.user.mobile.equals(e.getAsString()))) {
                            x.reminder = true;
                        }
                    }
                }
            } else if (cat == 50) {
                JsonObject img = r.body().getAsJsonObject("roomImage");
                if (img == null || str(img, "attachUrl") == null) {
                    throw fail(400, "图片不能为空");
                }
                m = message(room, r.u, 50, "[图片]", pick(img, "attachUrl", "thumbUrl", "width", "height"));
            } else if (cat == 100) {
                m = redPacket(room, r.u, r.body().getAsJsonObject("redPacket"));
            } else if (cat == 300) {
                m = message(room, r.u, 300, "[抽奖记录]", s.draw.drawExtra(r.u, r.b("drawId")));
            } else if (cat == 400) {
                m = message(room, r.u, 400, "[竞猜记录]", s.draw.quizExtra(r.u, r.b("quizId")));
            } else {
                throw fail(400, "不支持的消息类型");
            }
            deliver(room, m);
            return ok();
        });
        auth("POST", "/roomChat/upload", r -> {
            for (Req.Part p : r.parts()) {
                if ("file".equals(p.name)) {
                    int w = 0;
                    int h = 0;
                    try {
                        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(p.data));
                        w = img == null ? 0 : img.getWidth();
                        h = img == null ? 0 : img.getHeight();
                    } catch (java.io.IOException ignored) {
                        // not a picture the JDK can read: size stays 0
                    }
                    String url = s.putFile("chat", p.fileName, p.data, p.type);
                    return jo("attachUrl", url, "thumbUrl", url, "width", w, "height", h);
                }
            }
            throw fail(400, "请选择图片");
        });
        auth("POST", "/roomChat/readMsg", r -> {
            Room room = roomOf(r.u, r.b("roomId"));
            markRead(room, room.members.get(r.u.id), r.b("msgId"));
            return ok();
        });
        auth("POST", "/roomChat/readAllMsg", r -> {
            for (JsonElement e : arr(r.body(), "list")) {
                Room room = roomOf(r.u, str(e.getAsJsonObject(), "roomId"));
                markRead(room, room.members.get(r.u.id), str(e.getAsJsonObject(), "msgId"));
            }
            return ok();
        });
        auth("POST", "/roomChat/readReminderMsg", r -> {
            roomOf(r.u, r.q("roomId")).members.get(r.u.id).reminder = false;
            return ok();
        });
        auth("POST", "/roomChat/setDoNotDisturb", r -> {
            roomOf(r.u, r.b("roomId")).members.get(r.u.id).dnd = r.bi("doNotDisturb", 0) == 1 ? 1 : 0;
            return ok();
        });
        auth("POST", "/roomChat/pickCoupon", r -> {
            JsonObject c = null;
            for (Room room : rooms.values()) {
                JsonObject x = find(objs(room.seed, "coupons"), "roomCouponId", r.b("roomCouponId"));
                if (x != null && room.members.containsKey(r.u.id)) {
                    c = x;
                }
            }
            if (c == null) {
                throw fail(4410, "优惠券不存在");
            }
            JsonArray by = c.getAsJsonArray("pickedBy");
            if (by.contains(tree(r.u.id))) {
                return jo("coupon", null, "code", 200, "msg", "您已经领取过该优惠券");
            }
            if (by.size() >= num(c, "stock")) {
                return jo("coupon", null, "code", 300, "msg", "优惠券已被领完");
            }
            by.add(r.u.id);
            JsonObject mine = s.shop.giveCoupon(r.u, str(c, "template"), 0);
            JsonObject v = couponExtra(c);
            v.remove("roomCouponId");
            v.addProperty("id", str(mine, "id"));
            v.addProperty("pageType", num(mine, "type"));
            v.addProperty("expireTime", time(lng(mine, "expireMs")));
            v.addProperty("startTimeSeconds", lng(mine, "startMs") / 1000);
            v.addProperty("expireTimeSeconds", lng(mine, "expireMs") / 1000);
            return jo("coupon", v, "code", 100, "msg", "领取成功");
        });

        // red packets
        auth("POST", "/roomChat/pickRedPacket", r -> pick(r.u, packetOf(r.u, r.q("redPacketId"))));
        auth("GET", "/roomChat/getRedPacketStatus", r -> {
            Packet p = packetOf(r.u, r.q("redPacketId"));
            JsonObject mine = pickedBy(p, r.u);
            if (mine != null) {
                return check(100, num(mine, "beikeAmount"), 1);
            }
            return check(p.expired ? 300 : p.left.isEmpty() ? 400 : 0, 0, 0);
        });
        auth("GET", "/roomChat/redPacketInfo", r -> {
            Packet p = packetOf(r.u, r.q("redPacketId"));
            int best = -1;
            if (p.category == 10 && p.left.isEmpty() && !p.expired) {
                for (JsonObject x : p.picked) {
                    best = Math.max(best, num(x, "beikeAmount"));
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : p.picked) {
                JsonObject v = x.deepCopy();
                v.addProperty("isBest", num(x, "beikeAmount") == best ? 1 : 0);
                list.add(v);
            }
            User u = p.sender;
            return jo("id", p.id, "roomId", p.roomId, "userId", u.id, "nickName", u.nickname, "avatarUrl", u.avatar, "userType", "0",
                    "category", p.category, "context", p.context, "amount", p.total, "total", p.amount, "level", u.level,
                    "circle", u.circle, "tag", u.tag, "isAllPicked", p.picked.size() == p.total, "pickedRedPacketList", list,
                    "expiredReturnCount", p.returnedCount, "isExpired", p.expired);
        });
        auth("GET", "/roomChat/myRedPacketInfo", r -> {
            int sum = 0;
            int count = 0;
            for (Packet p : packets.values()) {
                JsonObject mine = pickedBy(p, r.u);
                if (r.qi("packetType", 0) == 0 && mine != null) {
                    sum += num(mine, "beikeAmount");
                    count++;
                } else if (r.qi("packetType", 0) == 1 && p.sender == r.u) {
                    sum += p.amount;
                    count++;
                }
            }
            return jo("userId", r.u.id, "nickName", r.u.nickname, "avatarUrl", r.u.avatar, "totalBeike", sum, "packetCount", count,
                    "tag", r.u.tag, "circle", r.u.circle, "level", r.u.level);
        });
        auth("GET", "/roomChat/myReceiveRedPacketPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Packet p : packets.values()) {
                JsonObject mine = pickedBy(p, r.u);
                if (mine != null) {
                    out.add(0, jo("sendUserId", p.sender.id, "sendNickName", p.sender.nickname, "avatarUrl", p.sender.avatar,
                            "category", p.category, "beikeAmount", num(mine, "beikeAmount"), "receiveTime", lng(mine, "receiveMs") / 1000,
                            "id", p.id));
                }
            }
            JsonObject pg = page(out, r);
            pg.remove("total");
            return pg;
        });
        auth("GET", "/roomChat/mySendRedPacketPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Packet p : packets.values()) {
                if (p.sender == r.u) {
                    expireIfDue(p);
                    out.add(0, jo("category", p.category, "total", p.amount, "amount", p.total, "createTime", p.createdMs,
                            "pickedNum", p.picked.size(), "isAllPicked", p.picked.size() == p.total, "id", p.id));
                }
            }
            JsonObject pg = page(out, r);
            pg.remove("total");
            return pg;
        });
    }

    // ---- rooms and messages ----

    private Room roomOf(User u, String roomId) {
        Room room = rooms.get(roomId);
        if (room == null || !room.members.containsKey(u.id)) {
            throw fail(4401, "您不在该群聊中");
        }
        return room;
    }

    private List<JsonObject> members(Room room, User except) {
        List<JsonObject> out = new ArrayList<>();
        for (Member m : room.members.values()) {
            if (m.user != except) {
                User u = m.user;
                out.add(jo("id", room.id + "-" + u.id, "roomId", room.id, "nickName", u.nickname, "avatar", u.avatar, "tag", u.tag,
                        "circle", u.circle, "level", u.level, "userId", u.id, "userType", m.admin ? 100 : 0));
            }
        }
        return out;
    }

    /** A new message (InnerMessage fields); a null sender is the room's system account. */
    private JsonObject message(Room room, User from, int category, String content, JsonObject extra) {
        Member m = from == null ? null : room.members.get(from.id);
        return jo("roomId", room.id, "contentTime", now(), "msgCategory", category, "msgContent", content,
                "userId", from == null ? "0" : from.id, "id", "IM" + id(), "userType", from == null || m != null && m.admin ? 100 : 0,
                "msgExtra", extra == null ? null : extra.toString(), "nickName", from == null ? "官方小助手" : from.nickname,
                "tag", from == null ? "" : from.tag, "circle", from == null ? "" : from.circle, "level", from == null ? 0 : from.level,
                "avatar", from == null ? "" : from.avatar, "reminderList", new JsonArray(), "bgcolor", str(room.seed, "bgcolor"),
                "roomName", str(room.seed, "roomName"));
    }

    private JsonObject text(Room room, User u, int category, String content) {
        if (blank(content)) {
            throw fail(400, "消息不能为空");
        }
        return message(room, u, category, mask(content), null);
    }

    void postText(User u, String roomId, String content) {
        Room room = roomOf(u, roomId);
        deliver(room, text(room, u, 1, content));
    }

    /**
     * Mutes or unmutes one member (u) or, with u null, the whole room, and tells every member's
     * sockets with a system frame (msgType muteSomeone / disMuteSomeone / muteAll / disMuteAll).
     */
    void setMute(String roomId, User u, boolean mute) {
        Room room = rooms.get(roomId);
        if (u == null) {
            room.allMute = mute;
        } else {
            room.members.get(u.id).muted = mute;
        }
        String type = (mute ? "mute" : "disMute") + (u == null ? "All" : "Someone");
        JsonObject content = jo("roomId", room.id, "userId", u == null ? null : u.id);
        for (Member x : room.members.values()) {
            s.sendTo(x.user, jo("code", 0, "message", "ok", "data", jo("msgType", type, "content", content)).toString());
        }
    }

    private static boolean canSee(JsonObject m, User u) {
        return !m.has("visibleTo") || m.getAsJsonArray("visibleTo").contains(tree(u.id));
    }

    private List<JsonObject> visible(Room room, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : room.msgs) {
            if (canSee(m, u)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The message as this user sees it: a red packet carries the user's own isHit/isPick. */
    private JsonObject view(JsonObject m, User u) {
        JsonObject v = m.deepCopy();
        v.remove("visibleTo");
        v.remove("packetId");
        Packet p = packets.get(str(m, "packetId"));
        if (p != null) {
            expireIfDue(p);
            boolean hit = pickedBy(p, u) != null;
            v.addProperty("msgExtra", jo("context", p.context, "id", p.id, "category", p.category, "isHit", hit ? 1 : 0,
                    "isPick", hit || p.left.isEmpty() ? 1 : 0).toString());
        }
        return v;
    }

    /** Stores the message and sends it to every member's sockets that may see it. */
    private void deliver(Room room, JsonObject m) {
        room.msgs.add(m);
        for (Member x : room.members.values()) {
            if (canSee(m, x.user)) {
                s.sendTo(x.user, jo("code", 0, "message", "ok", "data", jo("msgType", "roomMsg", "content", view(m, x.user))).toString());
            }
        }
    }

    private static String preview(JsonObject m) {
        switch (num(m, "msgCategory")) {
            case 50:
                return "[图片]";
            case 100:
                return "[红包]" + str(m, "msgContent");
            case 110:
                JsonObject e = com.google.gson.JsonParser.parseString(str(m, "msgExtra")).getAsJsonObject();
                return str(e, "receiveNickName") + "领取了" + str(e, "sendNickName") + "的红包";
            case 200:
                return "[优惠券]";
            default:
                return str(m, "msgContent", "");
        }
    }

    private int unread(Room room, Member me) {
        int n = 0;
        boolean after = me.readMsgId == null;
        for (JsonObject m : room.msgs) {
            if (after && canSee(m, me.user) && !me.user.id.equals(str(m, "userId"))) {
                n++;
            }
            after |= str(m, "id").equals(me.readMsgId);
        }
        return n;
    }

    /** Moves the read position forward to msgId (or to the latest message). */
    private static void markRead(Room room, Member me, String msgId) {
        if (room.msgs.isEmpty()) {
            return;
        }
        int to = msgId == null ? room.msgs.size() - 1 : room.msgs.indexOf(find(room.msgs, "id", msgId));
        int at = me.readMsgId == null ? -1 : room.msgs.indexOf(find(room.msgs, "id", me.readMsgId));
        if (to > at) {
            me.readMsgId = str(room.msgs.get(to), "id");
        }
    }

    boolean sensitive(String text) {
        return !mask(text).equals(text);
    }

    private String mask(String text) {
        for (String w : words) {
            text = text.replace(w, "*".repeat(w.length()));
        }
        return text;
    }

    /** ChatCouponsEntity for a room coupon. */
    private JsonObject couponExtra(JsonObject rc) {
        JsonObject t = find(objs(s.seed, "couponTemplates"), "id", str(rc, "template"));
        long end = now() + lng(t, "validDays") * 86_400_000L;
        return jo("roomCouponId", str(rc, "roomCouponId"), "couponCategory", num(t, "category"), "couponConditions", num(t, "conditions"),
                "value", num(t, "value"), "summary", str(t, "summary"), "pic", str(t, "pic"), "expireTime", time(end),
                "couponName", str(t, "name"), "classifyName", str(t, "classifyName"), "type", num(t, "type"), "page", str(t, "page"),
                "startTimeSeconds", now() / 1000, "expireTimeSeconds", end / 1000, "plusBeike", num(t, "plusBeike"));
    }

    // ---- red packets ----

    private JsonObject redPacket(Room room, User u, JsonObject rp) {
        if (rp == null) {
            throw fail(400, "红包信息不能为空");
        }
        int category = num(rp, "redPacketCategory");
        int count = num(rp, "amount");
        String wish = blank(str(rp, "context")) ? DEFAULT_WISH : str(rp, "context").trim();
        if (wish.length() > 30) {
            throw fail(400, "红包描述不能超过30个字");
        }
        if (count < 1) {
            throw fail(400, "红包数量不能为0");
        }
        if (count > 100) {
            throw fail(400, "红包数量不能超过100个");
        }
        Packet p = new Packet();
        if (category == 10) {
            p.amount = num(rp, "total");
            if (p.amount < count) {
                throw fail(400, p.amount < 1 ? "总享豆数量不能为0" : "每个红包至少1个享豆");
            }
            p.left.addAll(luckySplit(p.amount, count));
        } else if (category == 100) {
            int single = num(rp, "singleValue");
            if (single < 1) {
                throw fail(400, "单个享豆数量不能为0");
            }
            p.amount = single * count;
            p.left.addAll(Collections.nCopies(count, single));
        } else {
            throw fail(400, "红包类型错误");
        }
        if (p.amount > u.shell) {
            throw fail(4404, "享豆余额不足");
        }
        shell(u, -p.amount, "发红包");
        p.id = "RP" + id();
        p.roomId = room.id;
        p.sender = u;
        p.category = category;
        p.context = wish;
        p.total = count;
        p.createdMs = now();
        packets.put(p.id, p);
        JsonObject m = message(room, u, 100, wish, jo("context", wish, "id", p.id, "category", category, "isHit", 0, "isPick", 0));
        m.addProperty("packetId", p.id);
        return m;
    }

    /** count random shares of at least 1 that add up to amount. */
    private static List<Integer> luckySplit(int amount, int count) {
        List<Integer> cuts = new ArrayList<>();
        for (int i = 0; i < count - 1; i++) {
            cuts.add(MallServer.RANDOM.nextInt(amount - count + 1));
        }
        Collections.sort(cuts);
        List<Integer> out = new ArrayList<>();
        int prev = 0;
        for (int c : cuts) {
            out.add(c - prev + 1);
            prev = c;
        }
        out.add(amount - count - prev + 1);
        return out;
    }

    private Packet packetOf(User u, String id) {
        Packet p = packets.get(id);
        if (p == null) {
            throw fail(4420, "红包不存在");
        }
        roomOf(u, p.roomId);
        expireIfDue(p);
        return p;
    }

    private static JsonObject pickedBy(Packet p, User u) {
        return find(p.picked, "userId", u.id);
    }

    private static JsonObject check(int code, int value, int hit) {
        return jo("resultCode", code, "redPacketValue", value, "isHit", hit);
    }

    private JsonObject pick(User u, Packet p) {
        JsonObject mine = pickedBy(p, u);
        if (mine != null) {
            return check(100, num(mine, "beikeAmount"), 1);
        }
        if (p.expired) {
            return check(300, 0, 0);
        }
        if (p.left.isEmpty()) {
            return check(400, 0, 0);
        }
        int v = p.left.remove(0);
        p.picked.add(jo("id", "PK" + id(), "redPacketId", p.id, "userId", u.id, "nickName", u.nickname, "avatarUrl", u.avatar,
                "beikeAmount", v, "receiveTime", time(now()), "receiveMs", now(), "level", u.level, "circle", u.circle, "tag", u.tag));
        shell(u, v, "领取红包");
        Room room = rooms.get(p.roomId);
        JsonObject note = message(room, null, 110, "", jo("sendNickName", p.sender.nickname, "sendUserId", p.sender.id,
                "receiveNickName", u.nickname, "receiveUserId", u.id));
        JsonArray to = new JsonArray();
        to.add(p.sender.id);
        to.add(u.id);
        note.add("visibleTo", to);
        deliver(room, note);
        return check(100, v, 1);
    }

    private void expireIfDue(Packet p) {
        if (!p.expired && !p.left.isEmpty() && now() - p.createdMs >= PACKET_LIFE_MS) {
            expire(p);
        }
    }

    private void expire(Packet p) {
        int rest = 0;
        for (int v : p.left) {
            rest += v;
        }
        p.returnedCount = p.left.size();
        p.left.clear();
        p.expired = true;
        p.returned = rest;
        if (rest > 0) {
            shell(p.sender, rest, "红包过期退回");
        }
    }

    void expireAll() {
        for (Packet p : packets.values()) {
            if (!p.expired && !p.left.isEmpty()) {
                expire(p);
            }
        }
    }
}
