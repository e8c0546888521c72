/*
 * Keeps the user's and device's state in one lazily created instance. Most fields are mirrored
 * into BaseApplication's key-value storage under the field's own name: setters update the field
 * and write the key, and getters fall back to the stored value. Some getters read storage only
 * while the field is null or zero, and others read it on every call. Sensitive words and joined
 * groups live only in memory, and filterSensitiveWords masks text with the loaded words.
 * LocationHelper checks isLoggedIn, and RequestParams reads the device and network fields.
 */
package app.user;

import com.prinoro.mall.BaseApplication;
import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.SensitiveEntity;

import app.util.StringUtil;

import java.util.List;

public class UserSession {

    public static UserSession instance;

    public String userId;
    public String token;
    public String nickName;
    public String ssidName;
    public String networkType;
    public int screenWidth;
    public int screenHeight;
    public String uuid;
    /**
     * Held only in memory and filled by HomePresenter.loadJoinGroups.
     */
    public List<ImJoinGroupListEntity> joinGroups;

    /**
     * getBalance rereads storage on every call, so this field only holds a copy of the last read.
     */
    public int balance;

    /**
     * 贝壳数量
     */
    public String userShellCount;
    /**
     * Once true, it stays true in memory, because isPrivacyShown reads storage only while this
     * field is false.
     */
    public boolean privacyIsShow;

    public String jumpPage;
    public String jumpName;
    public String jumpImage;
    public int jumpType;

    public String inviteUrl;

    public String qaUrl;
    /**
     * Not persisted, so it stays null on a new instance until setSensitiveWords runs.
     */
    public List<SensitiveEntity> sensitiveWords;
    public boolean showDeleteAccount;
    public boolean drawSwitch;

    /**
     * Creates the instance on the first call while holding a lock on the AppConfig class object,
     * and returns the same instance afterwards.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
        BaseApplication.putInt("balance", balance);
    }

    public void setToken(String token) {
        this.token = token;
        BaseApplication.putString("token", token);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        BaseApplication.putString("nickName", nickName);
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
        BaseApplication.putString("ssidName", ssidName);
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
        BaseApplication.putString("networkType", networkType);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        BaseApplication.putInt("screenWidth", screenWidth);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        BaseApplication.putInt("screenHeight", screenHeight);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        BaseApplication.putString("uuid", uuid);
    }

    public void setUserShellCount(String userShellCount) {
        this.userShellCount = userShellCount;
        BaseApplication.putString("userShellCount", userShellCount);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        BaseApplication.putString("userId", userId);
    }

    /**
     * Store-only setters, namely this one, setShowQa, setCanExchangeGoods, setMessageNumberCount
     * and setCanGuess, keep no field and have no getter in this class.
     */
    public void setExchangeQuizSwap(int exchangeQuizSwap) {
        BaseApplication.putInt("exchangeQuizSwap", exchangeQuizSwap);
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
        BaseApplication.putString("jumpPage", jumpPage);
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
        BaseApplication.putString("jumpName", jumpName);
    }

    public void setJumpImage(String jumpImage) {
        this.jumpImage = jumpImage;
        BaseApplication.putString("jumpImage", jumpImage);
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
        BaseApplication.putInt("jumpType", jumpType);
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
        BaseApplication.putString("inviteUrl", inviteUrl);
    }

    public void setQaUrl(String qaUrl) {
        this.qaUrl = qaUrl;
        BaseApplication.putString("qaUrl", qaUrl);
    }

    /**
     * Kept in memory only, unlike the other setters.
     */
    public void setSensitiveWords(List<SensitiveEntity> sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    /**
     * Replaces every occurrence of each listed word with one asterisk per character, working in
     * list order, so an earlier replacement can change what later words match. Example: with the
     * word bad, the message a bad, bad day becomes a ***, *** day.
     */
    public String filterSensitiveWords(String msg) {
        // With no words loaded, the message is returned unchanged.
        if (sensitiveWords == null || sensitiveWords.size() == 0) {
            return msg;
        }
        for (SensitiveEntity word : sensitiveWords) {
            if (msg.contains(word.getWord())) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < word.getWord().length(); i++) {
                    builder.append("*");
                }
                msg = msg.replace(word.getWord(), builder.toString());
            }
        }
        return msg;
    }

    public void setShowQa(int showQa) {
        BaseApplication.putInt("showQa", showQa);
    }

    /**
     * True when the token is not blank. The token comes from the field or, while that is null,
     * from storage with an empty default.
     */
    public boolean isLoggedIn() {
        return !StringUtil.isBlank(getToken());
    }

    public int getBalance() {
        // Reads storage on every call with a default of 0, so it picks up a value written
        // elsewhere under the key balance.
        balance = BaseApplication.getInt("balance", 0);
        return balance;
    }

    public String getToken() {
        // Caches after the first read. Once the field is non-null, later storage changes are seen
        // only through setToken; the other null-checked getters behave the same way.
        if (token == null) {
            token = BaseApplication.getString("token", "");
        }
        return token;
    }

    public String getNickName() {
        if (nickName == null) {
            // Defaults to 游客 when no nickname is stored.
            nickName = BaseApplication.getString("nickName", "游客");
        }
        return nickName;
    }

    public String getSsidName() {
        if (ssidName == null) {
            ssidName = BaseApplication.getString("ssidName", "");
        }
        return ssidName;
    }

    public String getNetworkType() {
        if (networkType == null) {
            networkType = BaseApplication.getString("networkType", "");
        }
        return networkType;
    }

    public int getScreenWidth() {
        // Zero counts as unset, so a stored value of 0 triggers a storage read on every call.
        if (screenWidth == 0) {
            screenWidth = BaseApplication.getInt("screenWidth", 0);
        }
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = BaseApplication.getInt("screenHeight", 0);
        }
        return screenHeight;
    }

    public String getUuid() {
        if (uuid == null) {
            uuid = BaseApplication.getString("uuid", "");
        }
        return uuid;
    }

    public String getUserShellCount() {
        if (userShellCount == null) {
            // The default is the string 0, not an empty string.
            userShellCount = BaseApplication.getString("userShellCount", "0");
        }
        return userShellCount;
    }

    public String getUserId() {
        if (userId == null) {
            userId = BaseApplication.getString("userId", "");
        }
        return userId;
    }

    public void setCanExchangeGoods(Boolean canExchangeGoods) {
        BaseApplication.putBoolean("canExchangeGoods", canExchangeGoods);
    }

    /**
     * 是否第一次下载
     */
    public boolean isFirstDownload() {
        // Defaults to true for a key that was never written, so a fresh install reports a first
        // download until setFirstDownload(false) is called.
        return BaseApplication.getBooleanOrDefault("isFirstDownload", true);
    }

    public void setFirstDownload(boolean isFirstDownload) {
        BaseApplication.putBoolean("isFirstDownload", isFirstDownload);
    }

    /**
     * The jump getters reread storage on every call, with empty or 0 defaults, so the fields only
     * mirror the last read.
     */
    public String getJumpPage() {
        jumpPage = BaseApplication.getString("jumpPage", "");
        return jumpPage;
    }

    public String getJumpName() {
        jumpName = BaseApplication.getString("jumpName", "");
        return jumpName;
    }

    public String getJumpImage() {
        jumpImage = BaseApplication.getString("jumpImage", "");
        return jumpImage;
    }

    public int getJumpType() {
        jumpType = BaseApplication.getInt("jumpType", 0);
        return jumpType;
    }

    public String getInviteUrl() {
        if (inviteUrl == null) {
            inviteUrl = BaseApplication.getString("inviteUrl", "");
        }
        return inviteUrl;
    }

    public String getQaUrl() {
        if (qaUrl == null) {
            qaUrl = BaseApplication.getString("qaUrl", "");
        }
        return qaUrl;
    }

    public boolean isPrivacyShown() {
        // Only a false field triggers a storage read; a true field is returned directly.
        if (!privacyIsShow) {
            privacyIsShow = BaseApplication.getBoolean("privacyIsShow");
        }
        return privacyIsShow;
    }

    public void setPrivacyIsShow(boolean privacyIsShow) {
        this.privacyIsShow = privacyIsShow;
        BaseApplication.putBoolean("privacyIsShow", privacyIsShow);
    }

    public void setMessageNumberCount(int messageNumberCount) {
        BaseApplication.putInt("messageNumberCount", messageNumberCount);
    }

    public void setJoinGroups(List<ImJoinGroupListEntity> joinGroups) {
        this.joinGroups = joinGroups;
    }

    /**
     * Null until setJoinGroups runs.
     */
    public List<ImJoinGroupListEntity> getJoinGroups() {
        return joinGroups;
    }

    /**
     * 是否显示用户删除自己的账号
     *
     * @return false表示隐藏
     */
    public boolean isShowDeleteAccount() {
        // Rereads storage on every call, with a default of true.
        showDeleteAccount = BaseApplication.getBooleanOrDefault("showDeleteAccount", true);
        return showDeleteAccount;
    }

    public void setShowDeleteAccount(boolean showDeleteAccount) {
        this.showDeleteAccount = showDeleteAccount;
        BaseApplication.putBoolean("showDeleteAccount", showDeleteAccount);
    }

    public boolean isDrawSwitch() {
        // Same pattern as isShowDeleteAccount: storage is read on every call with a default of
        // true.
        drawSwitch = BaseApplication.getBooleanOrDefault("drawSwitch", true);
        return drawSwitch;
    }

    public void setDrawSwitch(boolean drawSwitch) {
        this.drawSwitch = drawSwitch;
        BaseApplication.putBoolean("drawSwitch", drawSwitch);
    }

    public void setCanGuess(boolean canGuess) {
        BaseApplication.putBoolean("canGuess", canGuess);
    }

}
