package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.login.LoginActivity;
import com.prinoro.mall.module.splash.DisplayActivity;
import com.prinoro.mall.module.splash.SplashActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;

/** J1 first launch (privacy consent, config, splash to home) and J2's server-configured tab shell. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void disagreeingTwiceClosesTheApp() {
        AppDriver driver = AppDriver.launch();
        SplashActivity splash = (SplashActivity) driver.current();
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
        assertEquals(DisplayActivity.class, driver.history.get(1));
    }

    @Test
    public void tabsComeFromThePageConfigAndALoginOnlyTabSendsAGuestToLogin() {
        AppDriver driver = AppDriver.home();
        for (String tab : new String[] {"首页", "商城", "发现", "消息", "我的"}) {
            assertTrue(tab, driver.shown(tab));
        }
        driver.click("消息");
        driver.waitFor(LoginActivity.class);
    }
}
