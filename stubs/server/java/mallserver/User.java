package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Part of the shop-server stand-in: one account and what it owns. Money is in cents. */
final class User {
    final String id;
    final String mobile;
    String nickname;
    String avatar = "";
    String province = "";
    String city = "";
    String tag = "";
    String circle = "";
    String nickAuditDesc = "";
    /** -1 refused, 0 under review, 1 passed. */
    int nickAudit = 1;
    int gender = 2;
    int level = 1;
    boolean proxy;
    int balance;
    /** 享豆. */
    int shell;
    int hideDrawWin;
    int hideShare;
    int hideDraw;
    int hideQuiz;
    JsonObject bankCard;
    double longitude;
    double latitude;
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    /** Ledgers, newest first. */
    final List<JsonObject> shellLog = new ArrayList<>();
    final List<JsonObject> balanceLog = new ArrayList<>();
    final List<JsonObject> inbox = new ArrayList<>();
    final Set<String> shownPopups = new HashSet<>();

    User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
