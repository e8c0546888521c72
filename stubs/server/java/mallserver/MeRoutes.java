package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Part of the shop-server stand-in: my profile, funds (balance in cents, 享豆), bank card,
 * withdrawal, ledgers, public profiles with privacy, and giving 享豆.
 *
 * Body keys: PUT /personal {nickname, gender 0/1/2, province, city, avatar (Base64)};
 * POST /personal/avatar multipart "file"; POST /personal/fund/apply {amounts} (cents, at least
 * 200 yuan, fee = seed withdraw.feeRate percent); POST /bankCard {cardName, cardMobile,
 * cardNumber, bankName, bankDept}; POST /personal/setProfileConfig {isDrawWinHide, isShareHide,
 * isDrawHide, isQuizHide}; POST /personal/giveBeike {receiveUserId, amount} (proxy users only).
 * /personal/latestQuiz adds "winRate" (e.g. "50%") beside the page fields.
 */
final class MeRoutes extends Area {

    MeRoutes(MallServer s) {
        super(s);
    }

    @Override
    void onNewUser(User u, JsonObject su) {
        if (su.has("bankCard")) {
            u.bankCard = su.getAsJsonObject("bankCard").deepCopy();
            u.bankCard.addProperty("id", "B" + id());
            u.bankCard.addProperty("userId", u.id);
            u.bankCard.addProperty("createTime", time(now()));
        }
    }

    @Override
    void register() {
        auth("GET", "/personal", r -> {
            User u = r.u;
            int coupons = 0;
            for (JsonObject c : s.shop.coupons(u)) {
                coupons += num(c, "status") == 0 ? 1 : 0;
            }
            return jo("id", u.id, "nickname", u.nickname, "gender", u.gender, "province", u.province, "city", u.city,
                    "mobile", u.mobile, "avatar", u.avatar, "nicknameAuditDesc", u.nickAuditDesc,
                    "nicknameAuditStatus", u.nickAudit, "isProxyUser", u.proxy, "level", u.level, "circle", u.circle,
                    "tag", u.tag, "couponAmount", coupons, "wishAmount", 0);
        });
        auth("PUT", "/personal", r -> {
            User u = r.u;
            String nick = r.b("nickname");
            if (nick != null && !nick.equals(u.nickname)) {
                if (nick.length() > 15) {
                    throw fail(400, "昵称字符数控制在15字哦~");
                }
                if (s.chat.sensitive(nick)) {
                    u.nickAudit = -1;
                    u.nickAuditDesc = "昵称包含敏感词，请重新修改";
                } else {
                    u.nickname = nick;
                    u.nickAudit = 0;
                    u.nickAuditDesc = "";
                }
            }
            if (r.b("gender") != null) {
                u.gender = r.bi("gender", 2);
            }
            if (r.b("province") != null) {
                u.province = r.b("province");
                u.city = r.b("city") == null ? "" : r.b("city");
            }
            String avatar = r.b("avatar");
            if (avatar != null) {
                u.avatar = s.putFile("avatar", "a.jpg", Base64.getMimeDecoder().decode(avatar), "image/jpeg");
            }
            return ok();
        });
        auth("POST", "/personal/avatar", r -> {
            for (Req.Part p : r.parts()) {
                if ("file".equals(p.name)) {
                    r.u.avatar = s.putFile("avatar", p.fileName, p.data, p.type);
                    return s.shop.orderCountsOf(r.u);
                }
            }
            throw fail(400, "请选择图片");
        });
        auth("DELETE", "/personal", r -> {
            s.removeUser(r.u);
            return ok();
        });
        auth("GET", "/personal/fund", r -> jo("id", r.u.id, "fundAmount", r.u.balance, "shellAmount", String.valueOf(r.u.shell)));
        auth("GET", "/personal/isProxy", r -> jo("isProxy", r.u.proxy));
        auth("GET", "/personal/fund/balance/page", r -> page(r.u.balanceLog, r));
        auth("GET", "/personal/fund/shell/page", r -> page(r.u.shellLog, r));

        // withdrawal
        auth("GET", "/personal/apply/amount", r ->
                jo("applyAmount", r.u.balance, "serviceCharge", fee(r.u.balance), "serviceChargeRate", feeRate()));
        auth("POST", "/personal/fund/apply", r -> {
            int amount = r.bi("amounts", 0);
            if (r.u.bankCard == null) {
                throw fail(4103, "请先绑定银行卡");
            }
            if (amount < num(s.seed.getAsJsonObject("withdraw"), "minAmount")) {
                throw fail(4101, "提现金额不能低于" + num(s.seed.getAsJsonObject("withdraw"), "minAmount") / 100 + "元");
            }
            if (amount > r.u.balance) {
                throw fail(4102, "可提现余额不足");
            }
            balance(r.u, -amount, "提现", 4, fee(amount), str(r.u.bankCard, "cardNumber"));
            return ok();
        });
        auth("GET", "/bankCard", r -> r.u.bankCard);
        auth("POST", "/bankCard", r -> {
            String name = r.b("cardName");
            String mobile = r.b("cardMobile");
            String number = r.b("cardNumber");
            if (name == null || r.b("bankName") == null) {
                throw fail(400, "请填写持卡人和开户银行");
            }
            if (mobile == null || !mobile.matches("\\d{11}")) {
                throw fail(400, "请输入正确的手机号");
            }
            if (number == null || !number.matches("\\d{5,19}")) {
                throw fail(400, "请输入正确的银行卡号");
            }
            String cardId = r.u.bankCard == null ? "B" + id() : str(r.u.bankCard, "id");
            r.u.bankCard = jo("id", cardId, "userId", r.u.id, "cardName", name, "cardMobile", mobile, "cardNumber", number,
                    "bankName", r.b("bankName"), "bankDept", r.b("bankDept") == null ? "暂无" : r.b("bankDept"),
                    "createTime", time(now()));
            return ok();
        });

        // public profile and privacy
        auth("GET", "/personal/quizInfo", r -> {
            User u = viewer(r, s);
            int won = 0;
            for (JsonObject d : s.draw.recordsOf(u)) {
                won += DrawRoutes.won(d) ? 1 : 0;
            }
            int gained = 0;
            for (JsonObject l : u.shellLog) {
                gained += Math.max(0, num(l, "amount"));
            }
            return jo("nickName", u.nickname, "avatar", u.avatar, "tag", u.tag, "circle", u.circle, "userLevel", u.level,
                    "winDrawCount", won, "dailyCostRankCount", 0, "plusBeikeSum", gained, "isDrawWinHide", u.hideDrawWin,
                    "isShareHide", u.hideShare, "isDrawHide", u.hideDraw, "isQuizHide", u.hideQuiz);
        });
        auth("POST", "/personal/setProfileConfig", r -> {
            r.u.hideDrawWin = r.bi("isDrawWinHide", r.u.hideDrawWin);
            r.u.hideShare = r.bi("isShareHide", r.u.hideShare);
            r.u.hideDraw = r.bi("isDrawHide", r.u.hideDraw);
            r.u.hideQuiz = r.bi("isQuizHide", r.u.hideQuiz);
            return ok();
        });
        auth("GET", "/personal/latestDraw", r -> {
            User u = viewer(r, s);
            return page(hidden(r, u, u.hideDraw) ? List.of() : views(s.draw.recordsOf(u), false), r);
        });
        auth("GET", "/personal/latestWinDraw", r -> {
            User u = viewer(r, s);
            return page(hidden(r, u, u.hideDrawWin) ? List.of() : views(s.draw.recordsOf(u), true), r);
        });
        auth("GET", "/personal/latestDrawShare", r -> {
            User u = viewer(r, s);
            return page(hidden(r, u, u.hideShare) ? List.of() : s.draw.sharesOf(u), r);
        });
        auth("GET", "/personal/latestQuiz", r -> {
            User u = viewer(r, s);
            List<JsonObject> q = hidden(r, u, u.hideQuiz) ? List.of() : s.draw.quizzesOf(u);
            int win = 0;
            for (JsonObject x : q) {
                win += num(x, "status") == 2 ? 1 : 0;
            }
            JsonObject p = page(q, r);
            p.addProperty("winRate", q.isEmpty() ? "0%" : win * 100 / q.size() + "%");
            return p;
        });
        auth("POST", "/personal/giveBeike", r -> {
            User to = s.users.get(r.b("receiveUserId"));
            int amount = r.bi("amount", 0);
            if (!r.u.proxy) {
                throw fail(4200, "仅代理用户可以赠送享豆");
            }
            if (to == null || to == r.u) {
                throw fail(4201, "接收用户不存在");
            }
            if (amount < 1) {
                throw fail(4202, "请输入整数");
            }
            if (amount > r.u.shell) {
                throw fail(4203, "享豆余额不足");
            }
            shell(r.u, -amount, "赠送享豆给" + to.nickname);
            shell(to, amount, "获赠享豆（" + r.u.nickname + "）");
            return ok();
        });
    }

    private int feeRate() {
        return num(s.seed.getAsJsonObject("withdraw"), "feeRate");
    }

    private int fee(int amount) {
        return amount * feeRate() / 100;
    }

    /** Another viewer sees nothing of a section its owner hides. */
    private static boolean hidden(Req r, User owner, int flag) {
        return flag == 1 && r.u != owner;
    }

    /** DrawRecordSubBean rows; wonOnly keeps wins of the last 15 days. */
    private List<JsonObject> views(List<JsonObject> records, boolean wonOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : records) {
            if (!wonOnly || DrawRoutes.won(d) && now() - lng(d, "wonMs") <= 15 * 86_400_000L) {
                out.add(s.draw.recordView(d));
            }
        }
        return out;
    }
}
