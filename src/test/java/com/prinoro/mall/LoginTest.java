/*
 * Exercises sign-in by SMS code, the login screen's input checks and the ban popup, then settings,
 * logout, the about screen's version check and account deletion, all through AppDriver against its
 * test server. Login state is read from the UserSession singleton and cross-checked on the server
 * through d.api and d.server. openLogin and openSettings reach their screens from the Me tab, and
 * each test starts with AppDriver.home().
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinoro.mall.module.about.AboutActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.mine.child.settings.AccountSafeActivity;
import com.prinoro.mall.module.mine.child.settings.DeleteAccountActivity;
import com.prinoro.mall.module.mine.child.settings.SettingsActivity;
import com.prinoro.mall.module.product.order.MyCouponsListActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.user.UserSession;

/** Sign-in (with its input checks and the ban path), settings/logout/about, delete account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void smsLoginStoresTheBearerTokenAndReturnsToTheRedirect() throws Exception {
        AppDriver d = AppDriver.home();
        // a guest's tap on a login-only entry (the coupons) leads to login with that redirect
        d.click("我的");
        d.click(R.id.layoutCoupon);
        LoginActivity login = d.waitFor(LoginActivity.class);
        String phone = "13800000002";
        d.type(R.id.et_phone, phone);
        // an existing account ticks the agreement by itself
        d.waitUntil("the agreement tick", () -> d.<CheckBox>view(R.id.cb_checked).isChecked());
        d.click(R.id.tv_sendSms);
        // While the countdown runs the label shows digits followed by "s", and the send button
        // stays disabled.
        d.waitUntil("the countdown", () -> d.<TextView>view(R.id.tv_sendSms).getText().toString().matches("\\d+s"));
        assertFalse(d.view(R.id.tv_sendSms).isEnabled());
        d.waitUntil("the sent toast", () -> login.getString(R.string.lg_verify_code_sent_out).equals(d.toast()));
        // The code is read from the server's record for this phone, so the typed code is the one
        // actually issued.
        d.type(R.id.et_code, d.server.smsCode(phone));
        assertTrue(d.view(R.id.tv_next).isEnabled());
        d.click(R.id.tv_next);
        // The login returns to its redirect target, the coupons list, and finishes the login
        // screen.
        d.waitFor(MyCouponsListActivity.class);
        assertTrue(login.isDestroyed());
        String token = UserSession.getInstance().getToken();
        assertTrue(token, token.startsWith("Bearer "));
        assertEquals(login.getString(R.string.login_success), d.toast());
        // the home shell heard the login: it signed its socket in with the bare token
        d.waitUntil("the socket sign-in", () -> d.server.pushPopup(phone, 3) > 0);
        // The profile endpoint accepts the new token and returns the account's phone.
        assertTrue(d.api("GET", "personal", token, null).toString().contains(phone));
    }

    @Test
    public void loginInputChecksShowTheirToasts() {
        AppDriver d = AppDriver.home();
        LoginActivity login = openLogin(d);
        // The checks fire in order: an empty phone first, then a missing code, then the unticked
        // agreement.
        d.click(R.id.tv_next);
        assertEquals(login.getString(R.string.lg_please_fill_in_your_phone_number), d.toast());
        // A 7-digit phone keeps the send button disabled; a full 11-digit one enables it.
        d.type(R.id.et_phone, "1370000");
        assertFalse(d.view(R.id.tv_sendSms).isEnabled());
        d.type(R.id.et_phone, "13700000001");
        assertTrue(d.view(R.id.tv_sendSms).isEnabled());
        d.click(R.id.tv_next);
        assertEquals(login.getString(R.string.lg_please_input_verify_code), d.toast());
        // A 3-digit code keeps the next button disabled and 4 digits enable it.
        d.type(R.id.et_code, "123");
        assertFalse(d.view(R.id.tv_next).isEnabled());
        d.type(R.id.et_code, "1234");
        assertTrue(d.view(R.id.tv_next).isEnabled());
        assertFalse(d.<CheckBox>view(R.id.cb_checked).isChecked());
        d.click(R.id.tv_next);
        assertEquals(login.getString(R.string.lg_please_agree_agreement_first), d.toast());
        // This 11-digit number enables the button but is refused on tap, so no code is issued and
        // the label keeps its idle text.
        d.type(R.id.et_phone, "23800000001");
        d.click(R.id.tv_sendSms);
        assertEquals(login.getString(R.string.lg_please_enter_the_correct_phone_number), d.toast());
        assertNull(d.server.smsCode("23800000001"));
        assertEquals(login.getString(R.string.lg_send_code), d.<TextView>view(R.id.tv_sendSms).getText().toString());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aBannedPhoneGetsTheBanPopupWithTheServerText() {
        AppDriver d = AppDriver.home();
        LoginActivity login = openLogin(d);
        String phone = "13900000009";
        d.type(R.id.et_phone, phone);
        d.click(R.id.tv_sendSms);
        d.waitUntil("the sent toast", () -> login.getString(R.string.lg_verify_code_sent_out).equals(d.toast()));
        d.type(R.id.et_code, d.server.smsCode(phone));
        // a CheckBox's performClick toggles it but reports no click listener
        d.<CheckBox>view(R.id.cb_checked).performClick();
        d.click(R.id.tv_next);
        String text = "该账号因违规已被封禁，如有疑问请联系客服";
        d.waitUntil("the ban popup", () -> d.shown(text));
        d.click(R.id.ban_confirm);
        d.waitUntil("the popup to close", () -> !d.shown(text));
        // Closing the ban popup leaves the user on the login screen, still signed out.
        assertTrue(d.current() instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void settingsLogoutAndAboutVersionCheck() throws Exception {
        AppDriver d = AppDriver.home();
        d.login("13800000002");
        openSettings(d);
        d.click(R.id.item_about);
        AboutActivity about = d.waitFor(AboutActivity.class);
        // With the server at the app's own version the check ends in the newest-version toast.
        d.click(R.id.common_check_version_txt);
        d.waitUntil("the newest toast", () -> about.getString(R.string.version_newest).equals(d.toast()));

        // Raising the server's latest version to 2 makes the next check offer the update dialog.
        d.server.setLatestVersion(2, false);
        d.click(R.id.common_check_version_txt);
        d.waitUntil("the update dialog", () -> d.shown("立即升级"));
        d.click("立即升级");
        // The APK goes to the external cache, falling back to the internal cache when external
        // storage is unavailable.
        File dir = about.getExternalCacheDir() != null ? about.getExternalCacheDir() : about.getCacheDir();
        File apk = new File(dir, "示例商城.apk");
        // The download runs in the background, so the file is polled until it has bytes.
        d.waitUntil("the download", () -> apk.length() > 0);
        assertEquals("stand-in package download/mall-2.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        d.click("返回");
        d.waitFor(SettingsActivity.class);
        // Waiting for the socket sign-in first makes the later zero count show a real sign-out.
        d.waitUntil("the socket sign-in", () -> d.server.pushPopup("13800000002", 3) > 0);
        d.click(R.id.button_logout);
        // advance(2000) lets the logout's delayed steps run before login is expected.
        d.advance(2000);
        d.waitFor(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // the home shell heard the LogoutEvent: its socket is a guest's again
        d.waitUntil("the socket sign-out", () -> d.server.pushPopup("13800000002", 3) == 0);
    }

    @Test
    public void deletingTheAccountEndsTheSessionOnTheServer() throws Exception {
        AppDriver d = AppDriver.home();
        d.login("13800000003");
        String token = UserSession.getInstance().getToken();
        SettingsActivity settings = openSettings(d);
        d.click(R.id.layout_account_safe);
        AccountSafeActivity safe = d.waitFor(AccountSafeActivity.class);
        // The account-safe screen reuses this view id for its delete-account row.
        d.click(R.id.layout_account_safe);
        DeleteAccountActivity delete = d.waitFor(DeleteAccountActivity.class);
        d.click(R.id.button_delete);
        // Cancelling the confirm popup must leave the user on the delete screen and still signed
        // in.
        d.click(R.id.pop_cancel);
        d.waitUntil("the popup to close", () -> !d.shown(delete.getString(R.string.mine_delete_account_confirm)));
        assertTrue(d.current() == delete && UserSession.getInstance().isLoggedIn());
        d.click(R.id.button_delete);
        d.click(R.id.pop_confirm);
        d.waitFor(LoginActivity.class);
        assertEquals(delete.getString(R.string.toast_logout_succeeded), d.toast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Deletion closes the settings and account-safe screens behind the login screen.
        assertTrue(settings.isDestroyed() && safe.isDestroyed());
        // The old token now gets a 401 from the server, so the session ended there too.
        assertTrue(d.api("GET", "personal", token, null).toString().startsWith("{\"code\":401"));
    }

    private static LoginActivity openLogin(AppDriver d) {
        d.click("我的");
        // The account row leads a guest to the login screen.
        d.click(R.id.layoutAccount);
        return d.waitFor(LoginActivity.class);
    }

    private static SettingsActivity openSettings(AppDriver d) {
        d.click("我的");
        // the Me tab rebuilds its menu on resume; the row takes clicks once its adapter is set up
        d.waitUntil("the settings row", () -> d.shown("设置") && ((View) d.text("设置").getParent()).isClickable());
        d.click("设置");
        return d.waitFor(SettingsActivity.class);
    }
}
