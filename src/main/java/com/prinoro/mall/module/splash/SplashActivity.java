/*
 * Runs the app's startup screen. initData measures the screen, makes sure a device UUID exists and
 * loads app info. initView then either requests version config and the start page, or shows a
 * privacy popup whose agree button sends the same requests. The presenter answers with
 * onConfigLoaded or onConfigFailed: a successful answer is copied into UserSession, then either an
 * update dialog is shown or DisplayActivity opens after 1000 ms. The handler holding that delayed
 * start is cleared in onDestroy.
 */
package com.prinoro.mall.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.user.UserSession;

import com.google.gson.Gson;
import com.prinoro.mall.BaseApplication;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ConfigExtraBean;
import com.prinoro.mall.entity.ConfigVersionBean;
import com.prinoro.mall.popup.SystemMessageWithTitlePopup;

import app.util.AppInfoUtils;
import app.util.DeviceInfo;

import notification.NotificationConfig;

import com.azhon.appupdate.listener.OnButtonClickListener;

import com.azhon.appupdate.manager.DownloadManager;

import splashpage.SplashPresenter;
import splashpage.SplashView;

import inject.PresenterInject;

public class SplashActivity extends BaseBarActivity implements SplashView {

    @PresenterInject
    public SplashPresenter presenter = new SplashPresenter(this);
    public int screenWidth;
    public int screenHeight;

    /**
     * Becomes true after the first decline tap, so a second decline closes the screen instead of
     * changing the message again.
     */
    public boolean disagreeShown;

    private final Handler handler = new Handler();

    @Override
    public void onConfigLoaded(ConfigVersionBean configVersionBean) {
        UserSession.getInstance().setShowDeleteAccount(configVersionBean.isAccountReleaseFlag());
        // The stored draw switch is the inverse of the server flag: isDrawFlag true stores false.
        UserSession.getInstance().setDrawSwitch(configVersionBean.isDrawFlag()?false:true);
        UserSession.getInstance().setCanGuess(configVersionBean.isQuizFlag());
        UserSession.getInstance().setCanExchangeGoods(configVersionBean.isExchangeFlag());
        UserSession.getInstance().setExchangeQuizSwap(configVersionBean.getExchangeQuizSwap());
        // Extra JSON is parsed only when it is non-empty and not the literal "{}".
        if (!TextUtils.isEmpty(configVersionBean.getExtra()) && !"{}".equals(configVersionBean.getExtra())) {
            try {
                String extra = configVersionBean.getExtra();
                Gson gson = new Gson();
                ConfigExtraBean configExtraBean = gson.fromJson(extra, ConfigExtraBean.class);
                // Only non-empty URLs overwrite the session, so a blank field keeps any value
                // stored earlier.
                if (!TextUtils.isEmpty(configExtraBean.getAndroid_invite_url())) {
                    UserSession.getInstance().setInviteUrl(configExtraBean.getAndroid_invite_url());
                }
                if (!TextUtils.isEmpty(configExtraBean.getAndroid_qa_url())) {
                    UserSession.getInstance().setQaUrl(configExtraBean.getAndroid_qa_url());
                }
                UserSession.getInstance().setShowQa(configExtraBean.getAndroid_qa_flag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The update dialog shows only when the server version code is higher than the installed
        // one, e.g. 120 versus 118. If they are equal or the server's is lower, the app waits 1000
        // ms and moves on.
        if (configVersionBean.getVersion() > AppInfoUtils.getVersionCode(SplashActivity.this)) {
            showUpdateDialog(configVersionBean);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    openDisplayActivity();
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onConfigFailed() {
        // When config fails, the app moves on at once, with no delay and no update check.
        openDisplayActivity();
        finish();
    }

    @Override
    public void initView() {
        // Becomes true only after onAgreeClick, so the popup appears on every launch until the
        // user agrees.
        if (UserSession.getInstance().isPrivacyShown()) {
            presenter.reportScreenSize(screenWidth, screenHeight);
            presenter.requestVersion(AppInfoUtils.getVersionCode(this));
            presenter.requestStartPage();

            reportPageView("ym_start", null);
        } else {
            showPrivacyPopup();
        }
    }

    private void onAgreeClick(SystemMessageWithTitlePopup popup, View view) {
        // Saving consent first makes the next launch skip the popup and take the request path in
        // initView.
        UserSession.getInstance().setPrivacyIsShow(true);

        presenter.requestVersion(AppInfoUtils.getVersionCode(SplashActivity.this));
        presenter.requestStartPage();
        // Push is started here only after the user gives consent.
        BaseApplication.initJPush();
        popup.dismiss();
    }

    private void onDisagreeClick(SystemMessageWithTitlePopup popup, View view) {
        // The second decline tap dismisses the popup and finishes the screen.
        if (disagreeShown) {
            popup.dismiss();
            finish();
            return;
        }
        // The first decline tap keeps the popup open and swaps in the decline message and button
        // text.
        disagreeShown = true;
        popup.setPrimaryText(getString(R.string.not_agree));
        String contentDisagree = "您需要同意用户协议与隐私政策后才能使用" + getString(R.string.app_name) + "。\n\n如您不同意，很遗憾我们无法为您提供服务。\n\n您可通过阅读完整的《用户服务协议》和《隐私协议》了解详细信息";
        popup.setLinkedContent(contentDisagree);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        setDividerVisible(false);
        prepare();
    }

    public void showUpdateDialog(ConfigVersionBean configVersionBean) {

        NotificationConfig config = new NotificationConfig();
        config.setLightColor(ContextCompat.getColor(SplashActivity.this, R.color.theme_yellow));
        config.setTimeout(ContextCompat.getColor(SplashActivity.this, R.color.theme_yellow));
        config.setShowBadge(true);
        // A mandatory upgrade lets the notification bypass Do Not Disturb.
        config.setBypassDnd(configVersionBean.isMustUpgrade());
        config.setExtender(new OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // 1 moves on at once; 0 moves on only when the upgrade is optional
                if (id == 1 ||
                        (id == 0 && !configVersionBean.isMustUpgrade())){
                    openDisplayActivity();
                    finish();
                }
            }
        });
        // The update request uses the server's download URL, version name, version code and
        // description. The listener above decides whether the splash screen moves on.
        DownloadManager.getInstance(this)
                .setApkName("示例商城.apk")
                .setApkUrl(configVersionBean.getDownloadUrl())
                .setSmallIcon(R.mipmap.logo)
                .setApkVersionName(configVersionBean.getName())
                .setConfiguration(config)
                .setApkVersionCode(configVersionBean.getVersion())
                .setApkDescription(configVersionBean.getDescript())
                .download();
    }

    public final void measureScreen() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        UserSession.getInstance().setScreenWidth(metric.widthPixels);
        UserSession.getInstance().setScreenHeight(metric.heightPixels);
    }

    public final void openDisplayActivity() {
        startActivity(new Intent(this, DisplayActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void prepare() {
        measureScreen();

        // A UUID is created only when the session has none, so an existing one is kept.
        if (TextUtils.isEmpty(UserSession.getInstance().getUuid()))
            DeviceInfo.createAndStoreUuid();

        AppInfoUtils.initAppInfo(this);
    }

    public final void showPrivacyPopup() {
        SystemMessageWithTitlePopup popup = new SystemMessageWithTitlePopup(this);
        // Outside taps and the back key are both disabled, so the popup closes only through its
        // two buttons.
        popup.setOutSideDismiss(false);
        popup.setBackPressEnable(false);
        popup.setPopupGravity(Gravity.CENTER)
                .showPopupWindow();
        popup.setSecondaryText(getString(R.string.privacy_policy));
        popup.setPrimaryText(getString(R.string.agree_and_continue));
        String contentAgree = "感谢您信任并下载使用" + getString(R.string.app_name) + "APP。" +
                "依据相关法律法规，我们将在充分保障您的知情权且获得您的明确授权后收集、使用您的个人信息。" +
                "\n\n在您使用" + getString(R.string.app_name) + "及其他内容上传、分享等服务时，我" +
                "们需要获取您的设备的相机权限、相册权限、定位权限等信息。" +
                "\n\n请您务必仔细阅读《用户服务协议》和《隐私协议》了解详细信息。" +
                "如您同意，请点击“同意”开始接受我们的服务";
        popup.setLinkedContent(contentAgree);
        popup.setFooterText(getString(R.string.app_point_under));
        // The secondary button runs the agree path and the primary button runs the decline path.
        popup.setSecondaryClickListener(v -> onAgreeClick(popup, v));
        popup.setPrimaryClickListener(v -> onDisagreeClick(popup, v));
    }

    @Override
    public void onDestroy() {
        // Cancels the pending 1000 ms start of DisplayActivity if this screen is destroyed first.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
