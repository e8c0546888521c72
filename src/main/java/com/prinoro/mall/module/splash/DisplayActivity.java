/*
 * Shows an optional ad screen before home. If UserSession has no jump page or jump image, it goes
 * home at once. Otherwise it loads the image, starts a skip ring, and posts a timer that goes home
 * after duration. The clicked flag ties the ad tap, the skip tap, the timer and onResume together:
 * once it is set, the timer does nothing, and coming back to this screen goes home. The handler is
 * shared with onDestroy, which clears the timer.
 */
package com.prinoro.mall.module.splash;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.user.UserSession;

import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.widget.CircleTextProgressbar;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.UrlRouter;

public class DisplayActivity extends BaseBarActivity {
    public int screenWidth;
    public int screenHeight;

    /**
     * Set by an ad tap or a skip tap; it stops the timer from acting and makes onResume go home.
     */
    public boolean clicked;
    /**
     * Milliseconds before the timer goes home; the skip ring runs 250 ms shorter.
     */
    public int duration = 3000;

    private final Handler handler = new Handler();

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_display);
        setDividerVisible(false);
        measureScreen();
        // Multiplying by 1.0f avoids integer division. For example, 2340x1080 gives 2.17, above
        // 1.87, so the logo area becomes 0.15 × 2340 = 351 px and gets the tall logo. 1920x1080
        // gives 1.78 and keeps the layout as it is.
        double whr = (screenHeight * 1.0f) / screenWidth;
        // Tall screens get a taller bottom logo area
        if (whr > 1.87) {
            ConstraintLayout lyDisplay = (ConstraintLayout) findView(R.id.ly_display);
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) lyDisplay.getLayoutParams();
            float lyDisplayHeight = screenHeight * 0.15f;
            lp.height = (int) lyDisplayHeight;
            lyDisplay.setLayoutParams(lp);
            ImageView logo = (ImageView) findView(R.id.iv_icon);
            logo.setImageResource(R.mipmap.launch_logo_6bd_1080);
        }
        // An ad needs both a page to open and an image to show; if either is blank, there is
        // nothing to display.
        if (StringUtil.isBlank(UserSession.getInstance().getJumpPage()) ||
                StringUtil.isBlank(UserSession.getInstance().getJumpImage())) {
            navigateToHome();
            finish();
        } else {
            ImageView adImage = (ImageView) findView(R.id.iv_top);
            ImageLoader.loadUrl(this, UserSession.getInstance().getJumpImage(), adImage);
            adImage.setOnClickListener(v -> onAdClick(v));

            handler.postDelayed(new Runnable() {
                public void run() {
                    // If the ad was tapped, the timer leaves navigation to the ad target and to
                    // onResume.
                    if (!clicked) {
                        navigateToHome();
                        finish();
                    }
                }
            }, duration);

            CircleTextProgressbar skip = findViewById(R.id.skip);
            skip.setOutLineColor(getResources().getColor(R.color.globally_white));
            skip.setProgressColor(getResources().getColor(R.color.theme_yellow));
            skip.setProgressLineWidth(DensityUtil.dpToPx(1.0f));
            skip.setInCircleColor(getResources().getColor(R.color.primary_color));
            // 3000 − 250 = 2750 ms, so the ring finishes just before the 3000 ms timer fires.
            skip.setTimeMillis(duration - 250);
            skip.start();
            skip.setOnClickListener(v -> onSkipClick(v));
        }
    }

    private void onAdClick(View view) {
        // Set first so that every branch below, including the early login return, leaves the timer
        // idle and makes the next onResume go home.
        clicked = true;

        reportClickEvent("ym_start", null, "ck_ad", null, null, null);
        if (!StringUtil.isBlank(UserSession.getInstance().getJumpPage()) &&
                !StringUtil.isBlank(UserSession.getInstance().getJumpImage())) {
            // Type 1 opens the page in the web view and type 2 hands it to UrlRouter. Any other
            // type goes home.
            if (UserSession.getInstance().getJumpType() == 1) {
                // A page whose URL carries "?token=" needs a logged-in user; a logged-out user is
                // sent to login instead and does not see the page.
                if (UserSession.getInstance().getJumpPage().contains("?token=") &&
                        !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/login/login").navigation();
                    return;
                }

                ARouter.getInstance().build("/web/view")
                        .withString("url", UserSession.getInstance().getJumpPage())
                        .withString("title", UserSession.getInstance().getJumpName())
                        .navigation();
            } else if (UserSession.getInstance().getJumpType() == 2) {
                UrlRouter.getInstance().navigate(UserSession.getInstance().getJumpPage());
            } else {
                navigateToHome();
                finish();
            }
        }
    }

    private void onSkipClick(View view) {
        clicked = true;
        navigateToHome();
        finish();
    }

    /**
     * Stores the screen size in UserSession as well as in the fields, so other screens can read
     * it.
     */
    public final void measureScreen() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        UserSession.getInstance().setScreenWidth(metric.widthPixels);
        UserSession.getInstance().setScreenHeight(metric.heightPixels);
    }

    public final void navigateToHome() {
        startActivity(HomePageActivity.createIntent(getFragmentActivity(), "home", null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // False on the first resume. After the user returns from the ad target or the login
        // screen, it is true and the screen moves on to home.
        if (clicked) {
            navigateToHome();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending timer so it cannot open home after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
