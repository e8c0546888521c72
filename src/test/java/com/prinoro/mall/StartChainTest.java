/*
 * Robolectric tests of the launch path: the splash screen's privacy popup, the DisplayActivity
 * start-page ad that follows consent, and the home shell whose tabs come from the server's page
 * config. restart leaves the app from home and launches it again from the launcher, so server
 * changes such as cleared start pages or an added tab take effect on the next start. UserSession
 * holds the stored consent, and driver.history is checked for which activity classes were opened.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.splash.DisplayActivity;
import com.prinoro.mall.module.splash.SplashActivity;
import com.prinoro.mall.module.web.WebActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;

/** First launch (privacy consent, config, the start-page ad, splash to home) and the server-configured tab shell. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void disagreeingTwiceClosesTheApp() {
        AppDriver driver = AppDriver.launch();
        SplashActivity splash = (SplashActivity) driver.current();
        // The first refusal keeps the splash open and shows the not_agree text. A second refusal
        // destroys it, and consent is never stored.
        driver.click(R.id.pop_cancel);
        assertFalse(splash.isFinishing());
        assertTrue(driver.shown(splash.getString(R.string.not_agree)));
        driver.click(R.id.pop_cancel);
        assertTrue(splash.isDestroyed());
        assertFalse(UserSession.getInstance().isPrivacyShown());
    }

    @Test
    public void agreeingStoresConsentAndOpensTheHomeShell() {
        AppDriver driver = AppDriver.launch();
        driver.click(R.id.pop_confirm);
        driver.waitFor(HomePageActivity.class);
        assertTrue(UserSession.getInstance().isPrivacyShown());
        // Index 1 of the history is DisplayActivity: after consent the start-page ad screen comes
        // before home.
        assertEquals(DisplayActivity.class, driver.history.get(1));
    }

    @Test
    public void theServersStartPageIsTheSplashAdUntilItIsTakenDown() {
        AppDriver d = AppDriver.launch();
        d.click(R.id.pop_confirm);
        ImageView ad = d.waitFor(DisplayActivity.class).findViewById(R.id.iv_top);
        // The ad counts as shown once its image has a drawable, and the skip control shows with
        // it.
        d.waitUntil("the ad image", () -> ad.getDrawable() != null);
        assertTrue(d.shown(R.id.skip));
        d.click(ad);
        // As a guest, tapping the ad opens h5/start.html under the server's resource base. Once
        // signed in, the same tap opens product g5.
        assertEquals(d.server.resourceBase() + "h5/start.html", d.waitFor(WebActivity.class).getIntent().getStringExtra("url"));
        d.backTo(HomePageActivity.class);
        d.login("13800000001");
        restart(d);
        d.click(R.id.iv_top);
        assertEquals("g5", d.waitFor(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
        d.backTo(HomePageActivity.class);
        restart(d);
        // Skip goes straight to home. After the server clears its start pages, a restart lands on
        // home with no ad.
        d.click(R.id.skip);
        assertTrue(d.current() instanceof HomePageActivity);
        d.server.clearStartPages();
        restart(d);
        assertTrue(d.current() instanceof HomePageActivity);
        // A tab type the app has no page for is left out, and the other tabs still come.
        d.server.addMenuTab(7, "直播");
        restart(d);
        d.waitUntil("the home tabs", () -> d.shown("我的"));
        assertFalse(d.shown("直播"));
    }

    @Test
    public void backOnTheSplashAdLeavesTheAppForGood() {
        AppDriver d = AppDriver.launch();
        d.click(R.id.pop_confirm);
        d.waitFor(DisplayActivity.class).onBackPressed();
        d.settle();
        // The ad's 3 s timer must not bring the home page back after the user left.
        d.advance(3500);
        // No activity is left and HomePageActivity never appears in the history, so the back press
        // ended the app rather than only the ad.
        assertNull(d.current());
        assertFalse(d.history.contains(HomePageActivity.class));
    }

    @Test
    public void tabsComeFromThePageConfigAndALoginOnlyTabSendsAGuestToLogin() {
        AppDriver driver = AppDriver.home();
        // All five tab titles come from the page config, and a guest who taps 消息 gets
        // LoginActivity instead of that tab.
        for (String tab : new String[] {"首页", "商城", "发现", "消息", "我的"}) {
            assertTrue(tab, driver.shown(tab));
        }
        driver.click("消息");
        driver.waitFor(LoginActivity.class);
    }

    /** Leaves the app from home with two backs and starts it again from the launcher, on to Display. */
    private static void restart(AppDriver d) {
        d.current().onBackPressed();
        d.current().onBackPressed();
        d.settle();
        // The launch intent is started from the application context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK. The 1100 ms advance lets callers tap iv_top or skip
        // straight away.
        d.app.startActivity(d.app.getPackageManager().getLaunchIntentForPackage(d.app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.advance(1100);
    }
}
