package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the shop-server stand-in: draw (lottery) records, numbers, periods and winners from the
 * seed, prize exchange by code, draw orders, shares (晒单), won notices, 享豆 exchange goods and
 * their orders, and the draw/guess records shown in chat.
 *
 * Body keys: POST /draw/exchange {exchangeCode, addressId}; POST /exchangeOrder {goodsId,
 * quantity, addressId}; POST /draworder/{orderId}/share?comment=... with optional multipart
 * "files". Record listStatus: 1/2 waiting for the draw, 3 lost, 4 won and to exchange, 5
 * exchanged, 6 exchange code expired; the status filter 1 waiting, 2 won, 3 to exchange, 4 to
 * share; in chat a record's status is 1 not drawn, 2 lost, 3 won. Draw order status 1 to ship, 2
 * shipped, 3 done; exchange order status 50/80/100. A period whose draw time has passed is drawn when next read. /draw/period gives its times in
 * seconds; a record's lotteryTime is the period's (planned) draw time.
 */
final class DrawRoutes extends Area {
    static final long CODE_VALID_MS = 7 * 86_400_000L;
    final List<JsonObject> periods;
    final List<JsonObject> records = new ArrayList<>();
    final List<JsonObject> drawOrders = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<JsonObject> quizzes = new ArrayList<>();
    final List<JsonObject> exchangeOrders = new ArrayList<>();

    DrawRoutes(MallServer s) {
        super(s);
        periods = objs(s.seed, "periods");
        for (JsonObject p : periods) {
            p.addProperty("createMs", seedTime(p, "createdInMinutes"));
            p.addProperty("selectMs", seedTime(p, "selectingInMinutes"));
        }
    }

    @Override
    void linkSeed() {
        for (JsonObject d : objs(s.seed, "drawRecords")) {
            JsonObject p = find(periods, "periodId", str(d, "periodId"));
            d.addProperty("userId", s.userByMobile(str(d, "mobile")).id);
            d.addProperty("goodsId", str(p, "goodsId"));
            d.addProperty("joinMs", seedTime(d, "joinInMinutes"));
            d.addProperty("shareFlag", false);
            records.add(0, d);
        }
        for (JsonObject p : periods) {
            if (num(p, "status") == 1) {
                draw(p);
            }
        }
        for (JsonObject q : objs(s.seed, "quizzes")) {
            q.addProperty("userId", s.userByMobile(str(q, "mobile")).id);
            quizzes.add(q);
        }
        for (JsonObject sh : objs(s.seed, "shares")) {
            JsonObject d = find(records, "id", str(sh, "recordId"));
            shares.add(0, jo("id", "S" + id(), "userId", str(d, "userId"), "recordId", str(d, "id"), "goodsId", str(d, "goodsId"),
                    "shareContent", str(sh, "content"), "createdMs", seedTime(sh, "inMinutes"), "images", arr(sh, "images")));
            d.addProperty("shareFlag", true);
        }
    }

    @Override
    void register() {
        auth("GET", "/personal/drawrecords", r -> page(filtered(r.u, r.q("status")), r));
        auth("GET", "/personal/toCheckList", r -> page(filtered(r.u, r.q("status") == null ? "3" : r.q("status")), r));
        auth("GET", "/personal/drawrecords/count", r ->
                jo("1", filtered(r.u, "1").size(), "2", filtered(r.u, "2").size(), "3", filtered(r.u, "3").size(), "4", filtered(r.u, "4").size()));
        auth("GET", "/personal/drawrecords/detail", r -> recordView(recordOf(r.u, r.q("recordId"))));
        auth("GET", "/draw/recordDetail", r -> {
            JsonObject d = recordOf(r.u, r.q("drawRecordId"));
            List<JsonObject> out = new ArrayList<>();
            for (String n : strs(d, "numbers")) {
                out.add(jo("id", str(d, "id") + "-" + n, "number", n));
            }
            return out;
        });
        pub("GET", "/draw/goods/{id}", r -> {
            JsonObject g = drawGoods(r.v("id"));
            JsonObject o = pick(g, "id", "name", "salePrice", "linePrice", "unit", "inventory", "totalNumber", "keys", "descript",
                    "summary", "saleCondition", "thumb", "images", "detailImgList", "buyNotesImgList");
            o.add("goodsImgList", arr(g, "images"));
            o.add("carouselImgThumbList", arr(g, "images"));
            o.add("detailImgThumbList", arr(g, "detailImgList"));
            return o;
        });
        pub("GET", "/draw/period", r -> {
            JsonObject p = period(r.q("periodId"));
            boolean joined = false;
            for (JsonObject d : records) {
                joined |= r.u != null && str(d, "userId").equals(r.u.id) && str(d, "periodId").equals(str(p, "periodId"));
            }
            return jo("periodId", str(p, "periodId"), "cycle", num(p, "cycle"), "amount", num(p, "amount"),
                    "rmaining", num(p, "rmaining"), "createTime", lng(p, "createMs") / 1000, "selectingTime", lng(p, "selectMs") / 1000,
                    "currentTime", now() / 1000, "lotteryTime", drawn(p) ? time(lng(p, "selectMs")) : null,
                    "windingNmuber", str(p, "windingNmuber"), "status", drawn(p) ? 1 : 0, "huobiKline", p.get("huobiKline"),
                    "currentUserJoin", joined);
        });
        pub("GET", "/draw/period/won", r -> {
            JsonObject p = period(r.q("periodId"));
            JsonObject d = winnerRecord(p);
            if (d == null) {
                return null;
            }
            User u = s.users.get(str(d, "userId"));
            return jo("id", str(d, "id"), "periodId", str(p, "periodId"), "nickName", u.nickname, "amount", num(p, "amount"),
                    "rmaining", num(p, "rmaining"), "createTime", time(lng(d, "joinMs")), "selectingTime", time(lng(p, "selectMs")),
                    "windingNmuber", Integer.parseInt(str(p, "windingNmuber")), "province", u.province, "city", u.city,
                    "buyAmount", String.valueOf(num(d, "amount")), "avatar", u.avatar, "userId", u.id, "level", u.level,
                    "circle", u.circle, "tag", u.tag);
        });
        pub("GET", "/draw/wonMessageByPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : periods) {
                JsonObject d = winnerRecord(p);
                if (d != null) {
                    JsonObject g = drawGoods(str(p, "goodsId"));
                    out.add(jo("id", str(p, "periodId"), "nickName", s.users.get(str(d, "userId")).nickname, "goodsName", str(g, "name"),
                            "wonTime", lng(p, "selectMs") / 1000, "thumbUrl", str(g, "thumb"), "type", "2",
                            "page", "/lottery/product/detail?id=" + str(g, "id") + "_s", "totalNumber", String.valueOf(num(g, "totalNumber"))));
                }
            }
            out.sort((a, b) -> Long.compare(lng(b, "wonTime"), lng(a, "wonTime")));
            return page(out, r);
        });

        // prize exchange and draw orders
        auth("POST", "/draw/exchange", r -> {
            JsonObject d = null;
            for (JsonObject x : recordsOf(r.u)) {
                if (r.b("exchangeCode") != null && r.b("exchangeCode").equals(str(x, "checkCode"))) {
                    d = x;
                }
            }
            if (d == null) {
                throw fail(4301, "兑换码无效");
            }
            if (listStatus(d) == 5) {
                throw fail(4302, "该兑换码已兑换");
            }
            if (listStatus(d) == 6) {
                throw fail(4303, "兑换码已过期");
            }
            JsonObject g = drawGoods(str(d, "goodsId"));
            boolean virtual = num(g, "type") == 10;
            JsonObject a = find(r.u.addresses, "id", r.b("addressId"));
            if (!virtual && a == null) {
                throw fail(4304, "请选择收货地址");
            }
            JsonObject p = period(str(d, "periodId"));
            JsonObject o = jo("id", id(), "userId", r.u.id, "recordId", str(d, "id"), "goodsId", str(g, "id"),
                    "status", virtual ? 3 : 1, "exchangeMs", now(), "checkCode", str(d, "checkCode"),
                    "lotteryNumber", str(p, "windingNmuber"), "lotteryTime", time(lng(p, "selectMs")), "shareFlag", 0,
                    "address", a == null ? null : ShopRoutes.snapshot(a),
                    "virtualCard", virtual ? jo("number", "VC" + id(), "key", Long.toHexString(MallServer.RANDOM.nextLong())) : null);
            if (virtual) {
                o.addProperty("finishedMs", now());
            }
            drawOrders.add(0, o);
            d.addProperty("orderId", str(o, "id"));
            d.addProperty("exchanged", true);
            return ok();
        });
        auth("GET", "/personal/draworders", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : drawOrders) {
                if (str(o, "userId").equals(r.u.id) && (r.q("status") == null || r.q("status").equals(str(o, "status")))) {
                    JsonObject g = drawGoods(str(o, "goodsId"));
                    out.add(jo("status", num(o, "status"), "shareFlag", num(o, "shareFlag"), "id", str(o, "id"),
                            "exchangeTime", time(lng(o, "exchangeMs")), "goodsName", str(g, "name"), "linePrice", num(g, "linePrice"),
                            "totalNumber", num(g, "totalNumber"), "thumbUrl", str(g, "thumb"), "checkCode", str(o, "checkCode")));
                }
            }
            return page(out, r);
        });
        auth("GET", "/draworder/{id}", r -> {
            JsonObject o = drawOrder(r.u, r.v("id"));
            JsonObject g = drawGoods(str(o, "goodsId"));
            return jo("orderId", str(o, "id"), "status", num(o, "status"), "exchangeTime", time(lng(o, "exchangeMs")),
                    "lotteryNumber", str(o, "lotteryNumber"), "lotteryTime", str(o, "lotteryTime"),
                    "finishedTime", o.has("finishedMs") ? time(lng(o, "finishedMs")) : null, "checkCode", str(o, "checkCode"),
                    "goods", jo("id", str(g, "id"), "type", num(g, "type"), "name", str(g, "name"), "descript", str(g, "descript"),
                            "linePrice", String.valueOf(num(g, "linePrice")), "totalNumber", String.valueOf(num(g, "totalNumber")),
                            "thumb", str(g, "thumb")),
                    "address", o.get("address"), "virtualCard", o.get("virtualCard"));
        });
        auth("PUT", "/draworder/{id}/confirm", r -> {
            JsonObject o = drawOrder(r.u, r.v("id"));
            if (num(o, "status") != 2) {
                throw fail(4006, "订单当前状态不能确认收货");
            }
            o.addProperty("status", 3);
            o.addProperty("finishedMs", now());
            ShopRoutes.track(o.getAsJsonObject("express"), "已签收，感谢使用");
            return ok();
        });
        auth("POST", "/draworder/{orderId}/share", r -> {
            JsonObject o = drawOrder(r.u, r.v("orderId"));
            String comment = r.q("comment");
            if (comment == null) {
                throw fail(4305, "请填写晒单内容");
            }
            if (num(o, "shareFlag") == 1) {
                throw fail(4306, "该订单已晒单");
            }
            List<String> images = new ArrayList<>();
            for (Req.Part p : r.parts()) {
                if ("files".equals(p.name) && p.data.length > 0) {
                    images.add(s.putFile("share", p.fileName, p.data, p.type));
                }
            }
            JsonObject d = find(records, "id", str(o, "recordId"));
            shares.add(0, jo("id", "S" + id(), "userId", r.u.id, "recordId", str(d, "id"), "goodsId", str(o, "goodsId"),
                    "shareContent", comment, "createdMs", now(), "images", images));
            o.addProperty("shareFlag", 1);
            d.addProperty("shareFlag", true);
            return ok();
        });

        // shares
        pub("GET", "/draw/shares", r -> page(sharesOf(null), r));
        pub("GET", "/draw/goodShares", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : sharesOf(null)) {
                if (r.q("goodsId") == null || r.q("goodsId").equals(str(x, "goodsId"))) {
                    out.add(x);
                }
            }
            return page(out, r);
        });
        auth("GET", "/personal/share", r -> page(sharesOf(r.u), r));
        pub("GET", "/draw/shares/detail", r -> {
            JsonObject sh = find(shares, "id", r.q("shareId"));
            if (sh == null) {
                throw fail(4043, "晒单不存在");
            }
            return shareView(sh);
        });

        // 享豆 exchange goods
        pub("GET", "/exchange/goods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : objs(s.seed, "exchangeGoods")) {
                out.add(pick(g, "id", "name", "descript", "exchangeAward", "salesCount", "thumb"));
            }
            return page(out, r);
        });
        pub("GET", "/exchange/goods/{id}", r -> {
            JsonObject g = exchangeGoods(r.v("id"));
            JsonObject o = pick(g, "id", "name", "linePrice", "unit", "keys", "descript", "restrictionLimit", "salesCount", "thumb",
                    "summary", "exchangeAward", "category", "buyNotesImgList", "images", "tags", "detailImgList");
            o.addProperty("salePrice", 0);
            o.addProperty("award", num(g, "exchangeAward"));
            o.addProperty("inventory", String.valueOf(num(g, "stock")));
            o.add("carouselImgThumbList", arr(g, "images"));
            o.add("detailImgThumbList", arr(g, "detailImgList"));
            return o;
        });
        auth("POST", "/exchangeOrder", r -> {
            JsonObject g = exchangeGoods(r.b("goodsId"));
            int q = r.bi("quantity", 0);
            if (q < 1) {
                throw fail(4310, "兑换数量至少为1个");
            }
            if (num(g, "restrictionLimit") > 0 && q > num(g, "restrictionLimit")) {
                throw fail(4311, "每人限兑" + num(g, "restrictionLimit") + "个");
            }
            if (q > num(g, "stock")) {
                throw fail(4312, "库存不足");
            }
            JsonObject a = find(r.u.addresses, "id", r.b("addressId"));
            if (a == null && num(g, "type") != 10) {
                throw fail(4313, "请设置收货地址");
            }
            int cost = num(g, "exchangeAward") * q;
            if (cost > r.u.shell) {
                throw fail(4314, "享豆不足");
            }
            shell(r.u, -cost, "兑换" + str(g, "name"));
            g.addProperty("stock", num(g, "stock") - q);
            g.addProperty("salesCount", num(g, "salesCount") + q);
            exchangeOrders.add(0, jo("orderId", id(), "userId", r.u.id, "goodsId", str(g, "id"), "quantity", q, "awardAmount", cost,
                    "exchangeMs", now(), "status", num(g, "type") == 10 ? 100 : 50, "address", a == null ? null : ShopRoutes.snapshot(a)));
            return ok();
        });
        auth("GET", "/personal/exchangeOrders", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : exchangeOrders) {
                if (str(o, "userId").equals(r.u.id) && (r.q("status") == null || r.q("status").equals(str(o, "status")))) {
                    out.add(exchangeOrderView(o));
                }
            }
            return page(out, r);
        });
        auth("GET", "/exchangeOrder/{id}", r -> exchangeOrderView(exchangeOrder(r.u, r.v("id"))));

        // records shown in chat
        auth("GET", "/roomChat/myDrawResult", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : recordsOf(r.u)) {
                JsonObject p = period(str(d, "periodId"));
                JsonObject g = drawGoods(str(d, "goodsId"));
                out.add(jo("id", str(d, "id"), "cycle", num(p, "cycle"), "goodsName", str(g, "name"), "imgUrl", str(g, "thumb"),
                        "status", !drawn(p) ? 1 : won(d) ? 3 : 2, "windingNumber", drawn(p) ? Integer.parseInt(str(p, "windingNmuber")) : 0,
                        "lotteryTime", drawn(p) ? time(lng(p, "selectMs")) : null, "drawCount", num(d, "amount")));
            }
            JsonObject pg = page(out, r);
            pg.remove("total");
            return pg;
        });
        auth("GET", "/roomChat/myQuizResult", r -> {
            JsonObject pg = page(quizzesOf(r.u), r);
            pg.remove("total");
            return pg;
        });
    }

    // ---- periods and records ----

    private JsonObject period(String id) {
        JsonObject p = find(periods, "periodId", id);
        if (p == null) {
            throw fail(4044, "期次不存在");
        }
        if (!drawn(p) && now() >= lng(p, "selectMs")) {
            draw(p);
        }
        return p;
    }

    private static boolean drawn(JsonObject p) {
        return num(p, "status") == 1;
    }

    /** Draws a period: the planned number (or one of the sold ones) wins; its holder gets a code. */
    private void draw(JsonObject p) {
        List<JsonObject> joined = new ArrayList<>();
        for (JsonObject d : records) {
            if (str(d, "periodId").equals(str(p, "periodId"))) {
                joined.add(d);
            }
        }
        if (str(p, "windingNmuber") == null) {
            List<String> sold = new ArrayList<>();
            for (JsonObject d : joined) {
                sold.addAll(strs(d, "numbers"));
            }
            p.addProperty("windingNmuber", sold.isEmpty() ? "10000001" : sold.get(MallServer.RANDOM.nextInt(sold.size())));
        }
        p.addProperty("status", 1);
        for (JsonObject d : joined) {
            if (strs(d, "numbers").contains(str(p, "windingNmuber"))) {
                d.addProperty("won", true);
                d.addProperty("wonMs", lng(p, "selectMs"));
                d.addProperty("checkCode", "EX" + id());
                d.addProperty("expireMs", lng(p, "selectMs") + CODE_VALID_MS);
            }
        }
    }

    private JsonObject winnerRecord(JsonObject p) {
        if (!drawn(p)) {
            return null;
        }
        for (JsonObject d : records) {
            if (str(d, "periodId").equals(str(p, "periodId")) && flag(d, "won")) {
                return d;
            }
        }
        return null;
    }

    static boolean won(JsonObject d) {
        return flag(d, "won");
    }

    private int listStatus(JsonObject d) {
        JsonObject p = period(str(d, "periodId"));
        if (!drawn(p)) {
            return num(p, "rmaining") > 0 ? 1 : 2;
        }
        if (!won(d)) {
            return 3;
        }
        if (flag(d, "exchanged")) {
            return 5;
        }
        return now() > lng(d, "expireMs") ? 6 : 4;
    }

    List<JsonObject> recordsOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : records) {
            if (str(d, "userId").equals(u.id)) {
                out.add(d);
            }
        }
        return out;
    }

    private List<JsonObject> filtered(User u, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : recordsOf(u)) {
            int ls = listStatus(d);
            boolean in = status == null
                    || "1".equals(status) && ls <= 2
                    || "2".equals(status) && won(d)
                    || "3".equals(status) && ls == 4
                    || "4".equals(status) && ls == 5 && !flag(d, "shareFlag");
            if (in) {
                out.add(recordView(d));
            }
        }
        return out;
    }

    private JsonObject recordOf(User u, String id) {
        JsonObject d = find(recordsOf(u), "id", id);
        if (d == null) {
            throw fail(4045, "记录不存在");
        }
        return d;
    }

    /** DrawRecordSubBean. */
    JsonObject recordView(JsonObject d) {
        JsonObject p = period(str(d, "periodId"));
        JsonObject g = drawGoods(str(d, "goodsId"));
        return jo("goodsName", str(g, "name"), "goodsThumb", str(g, "thumb"), "cycle", num(p, "cycle"),
                "joinTime", time(lng(d, "joinMs")), "valueTime", time(lng(p, "selectMs")),
                "valueCountDown", Math.max(0, (lng(p, "selectMs") - now()) / 1000),
                "lotteryTime", time(lng(p, "selectMs")), "lotteryNumber", str(p, "windingNmuber"),
                "amount", num(d, "amount"), "checkCode", str(d, "checkCode"), "status", num(d, "status"),
                "endTime", lng(p, "selectMs"), "totalNumber", num(g, "totalNumber"), "listStatus", listStatus(d),
                "periodId", str(p, "periodId"), "orderId", str(d, "orderId"), "goodsId", str(g, "id"), "id", str(d, "id"),
                "expireTime", d.has("expireMs") ? time(lng(d, "expireMs")) : null, "shareFlag", flag(d, "shareFlag"));
    }

    private JsonObject drawGoods(String id) {
        return seedGoods("drawGoods", id);
    }

    /** Goods of the seed list key (drawGoods, exchangeGoods) by id. */
    private JsonObject seedGoods(String key, String id) {
        JsonObject g = find(objs(s.seed, key), "id", id);
        if (g == null) {
            throw fail(4046, "商品不存在");
        }
        return g;
    }

    private JsonObject drawOrder(User u, String id) {
        JsonObject o = find(drawOrders, "id", id);
        if (o == null || !str(o, "userId").equals(u.id)) {
            throw fail(4042, "订单不存在");
        }
        return o;
    }

    // ---- shares and quizzes ----

    /** Shares of one user (or all when null), newest first, as MineBaskInSingleBean. */
    List<JsonObject> sharesOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sh : shares) {
            if (u == null || str(sh, "userId").equals(u.id)) {
                out.add(shareView(sh));
            }
        }
        return out;
    }

    private JsonObject shareView(JsonObject sh) {
        User u = s.users.get(str(sh, "userId"));
        JsonObject d = find(records, "id", str(sh, "recordId"));
        JsonObject p = period(str(d, "periodId"));
        JsonObject g = drawGoods(str(sh, "goodsId"));
        int latest = 0;
        for (JsonObject x : periods) {
            latest = str(x, "goodsId").equals(str(g, "id")) ? Math.max(latest, num(x, "cycle")) : latest;
        }
        long t = lng(sh, "createdMs");
        return jo("goodsId", str(g, "id"), "id", str(sh, "id"), "amount", String.valueOf(num(d, "amount")), "userId", str(sh, "userId"),
                "shareContent", str(sh, "shareContent"), "createTime", time(t), "nickName", u == null ? "已注销用户" : u.nickname,
                "avatar", u == null ? "" : u.avatar, "name", str(g, "name"), "thumbUrl", str(g, "thumb"), "statusText", "已发布",
                "reason", null, "status", 1, "shareImgThumbUrl", arr(sh, "images"), "shareImgAttachUrl", arr(sh, "images"),
                "province", u == null ? "" : u.province, "city", u == null ? "" : u.city,
                "huobiValue", p.has("huobiKline") ? str(p.getAsJsonObject("huobiKline"), "value") : null,
                "cycle", String.valueOf(num(p, "cycle")), "latestCycle", latest, "createTimeStr", shortTime(t),
                "level", u == null ? 0 : u.level, "circle", u == null ? "" : u.circle, "tag", u == null ? "" : u.tag);
    }

    /** GuessHistoryEntity rows of a user (houbiValue repeats huobiValue for the profile list). */
    List<JsonObject> quizzesOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : quizzes) {
            if (str(q, "userId").equals(u.id)) {
                long sel = seedTime(q, "selectingInMinutes");
                JsonObject o = pick(q, "id", "type", "status", "categoryType", "winAward", "huobiValue", "optionValueStr",
                        "multiple", "spendAward");
                o.addProperty("houbiValue", str(q, "huobiValue"));
                o.addProperty("selectingTime", time(sel));
                o.addProperty("selectingTime2", sel / 1000);
                o.addProperty("createTime2", seedTime(q, "createdInMinutes") / 1000);
                out.add(o);
            }
        }
        return out;
    }

    /** msgExtra of a draw record shared into chat (ChatDrawHistoryEntity). */
    JsonObject drawExtra(User u, String recordId) {
        JsonObject d = recordOf(u, recordId);
        JsonObject p = period(str(d, "periodId"));
        JsonObject g = drawGoods(str(d, "goodsId"));
        return jo("id", str(d, "id"), "cycle", num(p, "cycle"), "goodsName", str(g, "name"), "imgUrl", str(g, "thumb"),
                "status", !drawn(p) ? 1 : won(d) ? 3 : 2, "windingNumber", drawn(p) ? Integer.parseInt(str(p, "windingNmuber")) : 0,
                "lotteryTime", lng(p, "selectMs"), "drawCount", num(d, "amount"),
                "bizType", "/lottery/product/detail?id=" + str(g, "id") + "_s", "bizParam", "2");
    }

    /** msgExtra of a guess record shared into chat (GuessHistoryEntity). */
    JsonObject quizExtra(User u, String quizId) {
        JsonObject q = find(quizzesOf(u), "id", quizId);
        if (q == null) {
            throw fail(4045, "记录不存在");
        }
        return q;
    }

    // ---- exchange orders ----

    private JsonObject exchangeGoods(String id) {
        return seedGoods("exchangeGoods", id);
    }

    private JsonObject exchangeOrder(User u, String id) {
        JsonObject o = find(exchangeOrders, "orderId", id);
        if (o == null || !str(o, "userId").equals(u.id)) {
            throw fail(4042, "订单不存在");
        }
        return o;
    }

    /** ExchangeGoodsOrderDataBean.DataBean. */
    private JsonObject exchangeOrderView(JsonObject o) {
        JsonObject g = exchangeGoods(str(o, "goodsId"));
        return jo("orderId", str(o, "orderId"), "quantity", num(o, "quantity"), "awardAmount", num(o, "awardAmount"),
                "exchangeTime", time(lng(o, "exchangeMs")), "status", num(o, "status"),
                "goods", pick(g, "id", "name", "descript", "thumb", "type", "category", "exchangeAward"), "address", o.get("address"));
    }

    void confirmExchangeOrder(User u, String id) {
        JsonObject o = exchangeOrder(u, id);
        if (num(o, "status") != 80) {
            throw fail(4006, "订单当前状态不能确认收货");
        }
        o.addProperty("status", 100);
        ShopRoutes.track(o.getAsJsonObject("express"), "已签收，感谢使用");
    }

    void deleteExchangeOrder(User u, String id) {
        JsonObject o = exchangeOrder(u, id);
        if (num(o, "status") != 100) {
            throw fail(4007, "该订单不能删除");
        }
        exchangeOrders.remove(o);
    }

    /** Ships a draw order (status 1) or an exchange order (status 50). */
    void ship(String orderId) {
        JsonObject o = find(drawOrders, "id", orderId);
        if (o != null && num(o, "status") == 1) {
            o.addProperty("status", 2);
        } else {
            o = find(exchangeOrders, "orderId", orderId);
            if (o == null || num(o, "status") != 50) {
                throw new IllegalStateException("no order waiting for shipment: " + orderId);
            }
            o.addProperty("status", 80);
        }
        o.add("express", s.shop.newExpress());
        s.msg.add(s.users.get(str(o, "userId")), 300, "您的订单已发货", "您兑换的商品已发货",
                jo("orderStatus", "80", "bizType", "/logistics/information/detail?orderId=" + orderId + "_s", "bizParam", "2"));
    }

    /** Express of a draw or exchange order of the user, or null. */
    JsonObject expressOf(User u, String orderId) {
        JsonObject o = find(drawOrders, "id", orderId);
        JsonObject g;
        if (o != null) {
            g = drawGoods(str(o, "goodsId"));
        } else {
            o = find(exchangeOrders, "orderId", orderId);
            g = o == null ? null : exchangeGoods(str(o, "goodsId"));
        }
        if (o == null || !str(o, "userId").equals(u.id) || !o.has("express")) {
            return null;
        }
        return ShopRoutes.expressView(o.getAsJsonObject("express"), str(g, "thumb"), str(g, "name"));
    }
}
