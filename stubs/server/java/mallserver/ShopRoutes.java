package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the shop-server stand-in: config, page config, goods and search, coupons, addresses,
 * orders, payment and express.
 *
 * Body keys: POST /order {goodsId, addressId, quantity, logisticsMode (1 self-pickup, 2 shipping),
 * remark, payType, couponId}; PUT /order/{id} {orderId, reason} cancels; POST /balancePay
 * {orderId, payId}; POST /pay {orderId, payType}; POST|PUT /address {truename, addTel, province,
 * city, county, address, postcode, isDefault}. goods/search prices lowestPrice/highestPrice are in
 * yuan; searchCondition 0 default, 1 sales, 2 newest, 3 price (asc true/false). Order status
 * "0" unpaid, "50" paid/to ship, "80" shipped, "100" done, "20" cancelled/closed; an unpaid order
 * closes after 15 minutes. PUT /order/{id}/confirm and DELETE /order/{id} also take 享豆 exchange
 * order ids.
 */
final class ShopRoutes extends Area {
    static final long CLOSE_AFTER_MS = 15 * 60_000L;
    final List<JsonObject> goods;
    final List<JsonObject> orders = new ArrayList<>();

    ShopRoutes(MallServer s) {
        super(s);
        goods = objs(s.seed, "goods");
    }

    @Override
    void onNewUser(User u, JsonObject su) {
        for (JsonObject c : su.has("coupons") ? objs(su, "coupons") : toObjs(strs(s.seed, "newUserCoupons"))) {
            giveCoupon(u, str(c, "template"), c.has("expireInDays") ? now() + lng(c, "expireInDays") * 86_400_000L : 0);
        }
        for (JsonObject a : objs(su, "addresses")) {
            saveAddress(u, null, a);
        }
    }

    private static List<JsonObject> toObjs(List<String> templates) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : templates) {
            out.add(jo("template", t));
        }
        return out;
    }

    @Override
    void register() {
        pub("GET", "/config", r -> {
            JsonObject c = s.seed.getAsJsonObject("config");
            JsonObject o = pick(c, "name", "descript", "version", "mustUpgrade", "drawFlag", "accountReleaseFlag",
                    "quizFlag", "exchangeFlag", "exchangeQuizSwap");
            o.addProperty("downloadUrl", s.resourceBase() + "download/mall-" + num(c, "version") + ".apk");
            o.addProperty("extra", c.get("extra").toString());
            return o;
        });
        pub("GET", "/config/service", r -> s.seed.get("service"));
        pub("GET", "/page", r -> s.seed.get("page"));
        pub("GET", "/pageLogin", r -> s.seed.get("page"));
        pub("GET", "/activities/startPage", r -> s.seed.getAsJsonObject("startPages").get("guest"));
        auth("GET", "/activities/loginStartPage", r -> s.seed.getAsJsonObject("startPages").get("login"));
        pub("POST", "/coordinate", r -> {
            if (r.u != null && r.b("longitude") != null && r.b("latitude") != null) {
                r.u.longitude = Double.parseDouble(r.b("longitude"));
                r.u.latitude = Double.parseDouble(r.b("latitude"));
            }
            return ok();
        });

        // goods
        pub("GET", "/goods/classify", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objs(s.seed, "classifies")) {
                out.add(pick(c, "id", "name"));
            }
            return out;
        });
        pub("GET", "/goods/search/tags", r -> s.seed.get("hotKeywords"));
        pub("GET", "/goods/search", r -> listPage(search(r.q("keys"), null, r.q("lowestPrice"), r.q("highestPrice"),
                r.qi("searchCondition", 0), "true".equals(r.q("asc"))), r));
        pub("GET", "/goods", r -> listPage(search(null, r.q("classifyId"), null, null,
                r.qi("searchCondition", 0), "true".equals(r.q("asc"))), r));
        pub("GET", "/goods/recommend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goods) {
                if (r.q("type") == null || strs(g, "recommend").contains(r.q("type"))) {
                    out.add(recommendRow(g));
                }
            }
            return out.subList(0, Math.min(out.size(), r.qi("size", out.size())));
        });
        pub("GET", "/goods/recommend/featured", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : goods) {
                if (flag(g, "featured")) {
                    out.add(recommendRow(g));
                }
            }
            return page(out, r);
        });
        pub("GET", "/goods/{id}", r -> detail(goodsOf(r.v("id"))));
        pub("GET", "/goods/{id}/supplier/address", r -> {
            JsonObject g = goodsOf(r.v("id"));
            return g.has("pickup") ? g.get("pickup") : s.seed.get("store");
        });
        pub("GET", "/express/freight", r -> {
            JsonObject g = goodsOf(r.q("goodsId"));
            int q = Math.max(1, r.qi("quantity", 1));
            return jo("goodsId", str(g, "id"), "quantity", q, "amount", freight(g, q));
        });

        // coupons
        auth("GET", "/coupons", r -> {
            int status = r.qi("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : coupons(r.u)) {
                if (num(c, "status") == status) {
                    out.add(couponView(c));
                }
            }
            return out;
        });
        auth("GET", "/coupons/enable", r -> {
            JsonObject g = goodsOf(r.q("goodsId"));
            int amount = num(g, "salePrice") * Math.max(1, r.qi("quantity", 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : coupons(r.u)) {
                if (usable(c, g, amount)) {
                    out.add(couponView(c));
                }
            }
            return out;
        });

        // addresses
        auth("GET", "/address", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.u.addresses) {
                if (flag(a, "ifDefault")) {
                    out.add(0, a);
                } else {
                    out.add(a);
                }
            }
            return out;
        });
        auth("GET", "/address/default", r -> find(r.u.addresses, "ifDefault", "true"));
        auth("POST", "/address", r -> {
            saveAddress(r.u, null, r.body());
            return ok();
        });
        auth("PUT", "/address/{id}", r -> {
            saveAddress(r.u, addressOf(r.u, r.v("id")), r.body());
            return ok();
        });
        auth("PUT", "/address/{id}/default", r -> {
            setDefault(r.u, addressOf(r.u, r.v("id")));
            return ok();
        });
        auth("DELETE", "/address/{id}", r -> {
            JsonObject a = addressOf(r.u, r.v("id"));
            r.u.addresses.remove(a);
            if (flag(a, "ifDefault") && !r.u.addresses.isEmpty()) {
                setDefault(r.u, r.u.addresses.get(0));
            }
            return ok();
        });

        // orders
        auth("POST", "/order", r -> createOrder(r.u, r));
        auth("GET", "/order/{id}", r -> orderDetail(orderOf(r.u, r.v("id"))));
        auth("PUT", "/order/{id}", r -> {
            JsonObject o = orderOf(r.u, r.v("id"));
            if (!"0".equals(str(o, "status"))) {
                throw fail(4006, "订单当前状态不能取消");
            }
            o.addProperty("reason", r.b("reason"));
            close(o);
            return ok();
        });
        auth("PUT", "/order/{id}/confirm", r -> {
            JsonObject o = find(orders, "orderId", r.v("id"));
            if (o == null) {
                s.draw.confirmExchangeOrder(r.u, r.v("id"));
                return ok();
            }
            o = orderOf(r.u, r.v("id"));
            if (!"80".equals(str(o, "status"))) {
                throw fail(4006, "订单当前状态不能确认收货");
            }
            o.addProperty("status", "100");
            track(o.getAsJsonObject("express"), "已签收，感谢使用");
            s.msg.add(r.u, 300, "订单已签收", "您的订单" + str(o, "orderId") + "已签收", logisticsExtra(o, "100"));
            return ok();
        });
        auth("DELETE", "/order/{id}", r -> {
            JsonObject o = find(orders, "orderId", r.v("id"));
            if (o == null) {
                s.draw.deleteExchangeOrder(r.u, r.v("id"));
                return ok();
            }
            o = orderOf(r.u, r.v("id"));
            if (!"20".equals(str(o, "status")) && !"100".equals(str(o, "status"))) {
                throw fail(4007, "该订单不能删除");
            }
            orders.remove(o);
            return ok();
        });
        auth("GET", "/personal/orders", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : ordersOf(r.u)) {
                if (r.q("status") == null || r.q("status").equals(str(o, "status"))) {
                    out.add(orderRow(o));
                }
            }
            return page(out, r);
        });
        auth("GET", "/personal/orders/count", r -> orderCounts(r.u));
        auth("GET", "/express", r -> {
            JsonObject o = find(orders, "orderId", r.q("orderId"));
            if (o != null && str(o, "userId").equals(r.u.id) && o.has("express")) {
                JsonObject g = goodsOf(str(o, "goodsId"));
                return expressView(o.getAsJsonObject("express"), str(g, "thumb"), str(g, "name"));
            }
            JsonObject e = s.draw.expressOf(r.u, r.q("orderId"));
            if (e == null) {
                throw fail(4008, "暂无物流信息");
            }
            return e;
        });

        // payment
        auth("GET", "/pay/modeNew/{orderId}", r -> {
            JsonObject o = orderOf(r.u, r.v("orderId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : objs(s.seed, "payChannels")) {
                JsonObject ch = c.deepCopy();
                boolean isBalance = num(c, "type") == 0;
                ch.addProperty("balance", isBalance ? r.u.balance : 0);
                ch.addProperty("canUseForThisPay", !isBalance || r.u.balance >= num(o, "shouldPayAmount"));
                out.add(ch);
            }
            return out;
        });
        auth("GET", "/getPayId/{orderId}", r -> {
            JsonObject o = unpaid(r.u, r.v("orderId"));
            o.addProperty("payId", "P" + id());
            return jo("payId", str(o, "payId"));
        });
        auth("POST", "/balancePay", r -> {
            JsonObject o = unpaid(r.u, r.b("orderId"));
            if (r.b("payId") == null || !r.b("payId").equals(str(o, "payId"))) {
                throw fail(4009, "支付单号无效");
            }
            int amount = num(o, "shouldPayAmount");
            if (r.u.balance < amount) {
                throw fail(4005, "余额不足");
            }
            balance(r.u, -amount, "订单支付", 1, 0, null);
            paid(o, "balance");
            return jo("isSuccess", true);
        });
        auth("POST", "/pay", r -> {
            JsonObject o = unpaid(r.u, r.b("orderId"));
            JsonObject g = goodsOf(str(o, "goodsId"));
            o.addProperty("payId", "P" + id());
            o.addProperty("payType", r.b("payType"));
            long t = now();
            String stamp = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(t));
            String expire = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(lng(o, "createdMs") + CLOSE_AFTER_MS));
            return jo("create_ip", "127.0.0.1", "store_id", "000000", "pay_extra", "{}", "goods_name", str(g, "name"),
                    "mer_no", "6888800000000", "create_time", stamp, "sign", "stand-in", "mer_key", "stand-in",
                    "expire_time", expire, "notify_url", s.apiBase() + "pay/notify", "product_code", r.b("payType"),
                    "jump_scheme", "mall://pay", "version", "10", "accsplit_flag", "NO", "return_url", "",
                    "clear_cycle", "0", "order_amt", String.format("%.2f", num(o, "shouldPayAmount") / 100.0),
                    "sign_type", "MD5", "mer_order_no", str(o, "payId"),
                    "payUrl", s.resourceBase() + "pay/cashier.html?orderId=" + str(o, "orderId"));
        });
    }

    // ---- goods ----

    JsonObject goodsOf(String id) {
        JsonObject g = find(goods, "id", id);
        if (g == null) {
            throw fail(4040, "商品不存在或已下架");
        }
        return g;
    }

    private List<JsonObject> search(String keys, String classifyId, String low, String high, int cond, boolean asc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            String text = (str(g, "name") + " " + str(g, "keys", "") + " " + str(g, "descript", "")).toLowerCase();
            if (keys != null && !text.contains(keys.toLowerCase())) {
                continue;
            }
            if (classifyId != null && !"0".equals(classifyId) && !classifyId.equals(str(g, "classifyId"))) {
                continue;
            }
            if (low != null && num(g, "salePrice") < yuan(low) || high != null && num(g, "salePrice") > yuan(high)) {
                continue;
            }
            out.add(g);
        }
        Comparator<JsonObject> by;
        if (cond == 1) {
            by = Comparator.comparingInt((JsonObject g) -> num(g, "salesCount")).reversed();
        } else if (cond == 2) {
            by = Comparator.comparingLong((JsonObject g) -> lng(g, "onShelf")).reversed();
        } else if (cond == 3) {
            by = Comparator.comparingInt((JsonObject g) -> num(g, "salePrice"));
            by = asc ? by : by.reversed();
        } else {
            by = Comparator.comparingInt((JsonObject g) -> num(g, "sort"));
        }
        out.sort(by);
        return out;
    }

    private static int yuan(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s) * 100);
        } catch (NumberFormatException e) {
            throw fail(400, "价格格式错误");
        }
    }

    /** ProductListEntity: Spring-style page of goods rows. */
    private JsonObject listPage(List<JsonObject> all, Req r) {
        int num = Math.max(1, r.qi("pageNum", 1));
        int size = Math.max(1, r.qi("pageSize", 10));
        int from = Math.min(all.size(), (num - 1) * size);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : all.subList(from, Math.min(all.size(), from + size))) {
            rows.add(row(g, num(g, "stock")));
        }
        return jo("totalElements", all.size(), "totalPages", (all.size() + size - 1) / size, "number", num,
                "size", size, "numberOfElements", rows.size(), "content", rows);
    }

    /** ProductDetailEntity. */
    JsonObject row(JsonObject g, int quantity) {
        JsonObject o = pick(g, "id", "name", "descript", "salePrice", "thumb", "linePrice", "award");
        o.addProperty("quantity", quantity);
        o.addProperty("totalNumber", num(g, "totalNumber"));
        return o;
    }

    /** RecommendListBean. */
    private JsonObject recommendRow(JsonObject g) {
        JsonObject o = pick(g, "id", "name", "salePrice", "linePrice", "unit", "keys", "descript", "salesCount", "thumb", "award", "totalNumber");
        o.addProperty("inventory", String.valueOf(num(g, "stock")));
        return o;
    }

    /** ProductDetailBean. */
    private JsonObject detail(JsonObject g) {
        JsonObject o = pick(g, "id", "name", "salePrice", "linePrice", "unit", "keys", "descript", "restrictionLimit", "award",
                "salesCount", "thumb", "summary", "category", "buyNotesImgList", "images", "tags", "detailImgList", "specification");
        o.addProperty("inventory", String.valueOf(num(g, "stock")));
        o.add("carouselImgThumbList", arr(g, "images"));
        o.add("detailImgThumbList", arr(g, "detailImgList"));
        return o;
    }

    /** Shipping fee in cents: the goods' fee, free from the seed's freeOver amount. */
    private int freight(JsonObject g, int quantity) {
        return num(g, "salePrice") * quantity >= num(s.seed.getAsJsonObject("freight"), "freeOver") ? 0 : num(g, "freight");
    }

    // ---- coupons ----

    JsonObject giveCoupon(User u, String templateId, long expireMs) {
        JsonObject t = find(objs(s.seed, "couponTemplates"), "id", templateId);
        JsonObject c = t.deepCopy();
        c.addProperty("templateId", templateId);
        c.addProperty("id", "C" + id());
        c.addProperty("status", 0);
        c.addProperty("startMs", now());
        c.addProperty("expireMs", expireMs > 0 ? expireMs : now() + lng(t, "validDays") * 86_400_000L);
        u.coupons.add(c);
        return c;
    }

    /** The user's coupons, with lapsed unused ones turned to status 2 (expired). */
    List<JsonObject> coupons(User u) {
        for (JsonObject c : u.coupons) {
            if (num(c, "status") == 0 && now() >= lng(c, "expireMs")) {
                c.addProperty("status", 2);
            }
        }
        return u.coupons;
    }

    private boolean usable(JsonObject c, JsonObject g, int amount) {
        return num(c, "status") == 0 && now() < lng(c, "expireMs") && amount >= num(c, "conditions")
                && (str(c, "classifyId") == null || str(c, "classifyId").equals(str(g, "classifyId")));
    }

    /** EnableCouponsEntity. */
    JsonObject couponView(JsonObject c) {
        JsonObject o = pick(c, "id", "category", "conditions", "value", "summary", "pic", "name", "classifyName", "type", "page");
        o.addProperty("expireTime", time(lng(c, "expireMs")));
        o.addProperty("startTimeSeconds", lng(c, "startMs") / 1000);
        o.addProperty("expireTimeSeconds", lng(c, "expireMs") / 1000);
        o.addProperty("plusBeike", String.valueOf(num(c, "plusBeike")));
        return o;
    }

    // ---- addresses ----

    private JsonObject addressOf(User u, String id) {
        JsonObject a = find(u.addresses, "id", id);
        if (a == null) {
            throw fail(4041, "地址不存在");
        }
        return a;
    }

    private void saveAddress(User u, JsonObject a, JsonObject b) {
        JsonObject n = a == null ? jo("id", "A" + id(), "userId", u.id, "postcode", 0, "ifDefault", false) : a;
        for (String k : new String[]{"truename", "addTel", "province", "city", "county", "address"}) {
            if (!blank(str(b, k))) {
                n.addProperty(k, str(b, k).trim());
            }
        }
        if (!blank(str(b, "postcode"))) {
            n.addProperty("postcode", num(b, "postcode"));
        }
        if (blank(str(n, "truename"))) {
            throw fail(400, "收货人不能为空");
        }
        if (str(n, "addTel") == null || !str(n, "addTel").matches("\\d{11}")) {
            throw fail(400, "手机号格式错误");
        }
        if (blank(str(n, "province")) || blank(str(n, "address"))) {
            throw fail(400, "请填写完整地址");
        }
        if (a == null) {
            u.addresses.add(n);
        }
        if (u.addresses.size() == 1 || flag(b, "isDefault")) {
            setDefault(u, n);
        }
    }

    private void setDefault(User u, JsonObject a) {
        for (JsonObject x : u.addresses) {
            x.addProperty("ifDefault", x == a);
        }
    }

    /** OrderDetailAddress from an AddressBean. */
    static JsonObject snapshot(JsonObject a) {
        return jo("contactName", str(a, "truename"), "contactNumber", str(a, "addTel"), "province", str(a, "province"),
                "city", str(a, "city"), "county", str(a, "county"), "address", str(a, "address"), "postcode", num(a, "postcode"));
    }

    // ---- orders ----

    private JsonObject createOrder(User u, Req r) {
        JsonObject g = goodsOf(r.b("goodsId"));
        int q = r.bi("quantity", 1);
        int mode = r.bi("logisticsMode", 2);
        if (q < 1 || q > 999) {
            throw fail(4001, "购买数量应在1到999之间");
        }
        if (num(g, "restrictionLimit") > 0 && q > num(g, "restrictionLimit")) {
            throw fail(4001, "该商品每人限购" + num(g, "restrictionLimit") + "件");
        }
        if (num(g, "stock") < q) {
            throw fail(4001, "库存不足");
        }
        JsonObject address;
        if (mode == 1) {
            if (num(g, "category") != 1) {
                throw fail(4002, "该商品不支持自提");
            }
            address = g.has("pickup") ? g.getAsJsonObject("pickup") : s.seed.getAsJsonObject("store");
        } else {
            JsonObject a = find(u.addresses, "id", r.b("addressId"));
            if (a == null) {
                throw fail(4002, "请选择收货地址");
            }
            address = snapshot(a);
        }
        int amount = num(g, "salePrice") * q;
        int freight = mode == 1 ? 0 : freight(g, q);
        int discount = 0;
        int plus = 0;
        JsonObject coupon = null;
        if (r.b("couponId") != null) {
            coupon = find(coupons(u), "id", r.b("couponId"));
            if (coupon == null || !usable(coupon, g, amount)) {
                throw fail(4003, "优惠券不可用");
            }
            if (num(coupon, "category") == 3) {
                plus = num(coupon, "plusBeike");
            } else {
                discount = Math.min(num(coupon, "value"), amount);
            }
            coupon.addProperty("status", 1);
        }
        g.addProperty("stock", num(g, "stock") - q);
        JsonObject o = jo("orderId", id(), "userId", u.id, "goodsId", str(g, "id"), "quantity", q, "orderAmount", amount,
                "freight", freight, "discountAmount", discount, "shouldPayAmount", Math.max(0, amount + freight - discount),
                "actualPayAmount", 0, "logisticsMode", mode, "transport", mode, "remark", r.b("remark"), "status", "0",
                "couponId", coupon == null ? null : str(coupon, "id"), "address", address, "addressId", r.b("addressId"),
                "createdMs", now(), "award", num(g, "award") * q, "plusAward", plus, "payType", r.b("payType"));
        orders.add(0, o);
        boolean free = num(o, "shouldPayAmount") == 0;
        if (free) {
            paid(o, "free");
        }
        JsonObject out = pick(o, "orderId", "orderAmount", "freight", "discountAmount", "shouldPayAmount", "actualPayAmount",
                "goodsId", "addressId", "transport", "logisticsMode", "remark");
        out.addProperty("status", Integer.parseInt(str(o, "status")));
        out.addProperty("orderTime", time(lng(o, "createdMs")));
        out.addProperty("isFree", free);
        return out;
    }

    /** The user's orders, newest first, with overdue unpaid ones closed. */
    private List<JsonObject> ordersOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (str(o, "userId").equals(u.id)) {
                if ("0".equals(str(o, "status")) && now() - lng(o, "createdMs") >= CLOSE_AFTER_MS) {
                    close(o);
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject orderOf(User u, String id) {
        JsonObject o = find(ordersOf(u), "orderId", id);
        if (o == null) {
            throw fail(4042, "订单不存在");
        }
        return o;
    }

    private JsonObject unpaid(User u, String id) {
        JsonObject o = orderOf(u, id);
        if (!"0".equals(str(o, "status"))) {
            throw fail(4004, "订单状态已变更，无需支付");
        }
        return o;
    }

    /** Cancels or closes an unpaid order: stock and coupon go back. */
    private void close(JsonObject o) {
        o.addProperty("status", "20");
        JsonObject g = find(goods, "id", str(o, "goodsId"));
        if (g != null) {
            g.addProperty("stock", num(g, "stock") + num(o, "quantity"));
        }
        User u = s.users.get(str(o, "userId"));
        JsonObject c = u == null ? null : find(u.coupons, "id", str(o, "couponId"));
        if (c != null) {
            c.addProperty("status", now() < lng(c, "expireMs") ? 0 : 2);
        }
    }

    private void paid(JsonObject o, String how) {
        o.addProperty("status", "50");
        o.addProperty("actualPayAmount", num(o, "shouldPayAmount"));
        o.addProperty("paidBy", how);
        JsonObject g = find(goods, "id", str(o, "goodsId"));
        if (g != null) {
            g.addProperty("salesCount", num(g, "salesCount") + num(o, "quantity"));
        }
        int award = num(o, "award") + num(o, "plusAward");
        if (award > 0) {
            shell(s.users.get(str(o, "userId")), award, "购物赠送");
        }
    }

    void paidOutside(String orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null || !"0".equals(str(o, "status"))) {
            throw new IllegalArgumentException("no unpaid order " + orderId);
        }
        paid(o, "cashier");
    }

    private JsonObject orderCounts(User u) {
        int[] n = new int[3];
        for (JsonObject o : ordersOf(u)) {
            int i = List.of("0", "50", "80").indexOf(str(o, "status"));
            if (i >= 0) {
                n[i]++;
            }
        }
        return jo("0", n[0], "50", n[1], "80", n[2]);
    }

    JsonObject orderCountsOf(User u) {
        return orderCounts(u);
    }

    private long closeAfterSeconds(JsonObject o) {
        return "0".equals(str(o, "status")) ? Math.max(0, (lng(o, "createdMs") + CLOSE_AFTER_MS - now()) / 1000) : 0;
    }

    /** OrderDetailEntity. */
    private JsonObject orderDetail(JsonObject o) {
        JsonObject d = pick(o, "orderId", "quantity", "orderAmount", "freight", "discountAmount", "shouldPayAmount",
                "actualPayAmount", "logisticsMode", "remark", "status", "address", "award", "plusAward");
        d.add("goods", row(goodsOf(str(o, "goodsId")), num(o, "quantity")));
        d.addProperty("timestamp", String.valueOf(now()));
        d.addProperty("orderTime", time(lng(o, "createdMs")));
        d.addProperty("closeAfterSeconds", closeAfterSeconds(o));
        d.addProperty("endTimeStamp", lng(o, "createdMs") + CLOSE_AFTER_MS);
        return d;
    }

    /** MyOrderListSubEntity. */
    private JsonObject orderRow(JsonObject o) {
        JsonObject d = pick(o, "orderId", "orderAmount", "freight", "discountAmount", "shouldPayAmount", "actualPayAmount",
                "goodsId", "addressId", "transport", "logisticsMode", "remark", "status", "quantity", "address");
        d.add("goods", row(goodsOf(str(o, "goodsId")), num(o, "quantity")));
        d.addProperty("orderTime", time(lng(o, "createdMs")));
        d.addProperty("orderTimestamp", lng(o, "createdMs"));
        d.addProperty("closeAfterSeconds", closeAfterSeconds(o));
        d.addProperty("endTimeStamp", lng(o, "createdMs") + CLOSE_AFTER_MS);
        return d;
    }

    // ---- express ----

    void ship(String orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) {
            s.draw.ship(orderId);
            return;
        }
        if (!"50".equals(str(o, "status"))) {
            throw new IllegalStateException("order " + orderId + " is not waiting for shipment");
        }
        o.addProperty("status", "80");
        o.add("express", newExpress());
        s.msg.add(s.users.get(str(o, "userId")), 300, "您的订单已发货", "您购买的" + str(goodsOf(str(o, "goodsId")), "name") + "已发货",
                logisticsExtra(o, "80"));
    }

    private JsonObject logisticsExtra(JsonObject o, String status) {
        JsonObject g = goodsOf(str(o, "goodsId"));
        return jo("orderStatus", status, "pic", str(g, "thumb"), "goodsName", str(g, "name"), "goodsId", str(g, "id"),
                "bizType", "/logistics/information/detail?orderId=" + str(o, "orderId") + "_s", "bizParam", "2");
    }

    JsonObject newExpress() {
        JsonObject c = s.seed.getAsJsonObject("express");
        JsonObject e = jo("company", str(c, "company"), "logo", str(c, "logo"), "number", str(c, "prefix") + id() + "8",
                "list", ja(List.of()));
        track(e, "商家已发货，等待快递揽收");
        track(e, "【" + str(c, "company") + "】已揽收");
        return e;
    }

    static void track(JsonObject express, String status) {
        if (express != null) {
            express.getAsJsonArray("list").add(jo("time", time(now()), "status", status));
        }
    }

    /** LogisticsInformationDetailBean, newest step first. */
    static JsonObject expressView(JsonObject e, String thumb, String name) {
        List<JsonElement> steps = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray("list")) {
            steps.add(0, x);
        }
        return jo("number", str(e, "number"), "logo", str(e, "logo"), "type", str(e, "company"),
                "goods", jo("thumb", thumb, "name", name), "list", steps);
    }
}
