/*
 * Builds the settings screen and routes each row to its page: the address list, the agreement and
 * privacy web pages, about, and account safety, the last shown only when the session allows
 * account deletion. Logout is visible only for a logged-in session. Tapping it shows a spinner
 * and, after a delay on the activity's handler, clears the token, posts a LogoutEvent, opens
 * login, removes the JPush alias and tag, and finishes. A DeleteAccountEvent posted from
 * DeleteAccountActivity also finishes this screen.
 */
package com.prinoro.mall.module.mine.child.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.route.LoginRedirectCallback;

import app.user.PageUrls;
import app.user.UserSession;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

import event.DeleteAccountEvent;
import event.LogoutEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.drawrecord.BlankPresenter;
import app.drawrecord.BlankView;

import dialog.LoadingDialog;

@Route(path = "/mine/settings")
public class SettingsActivity extends BaseBarActivity implements BlankView {
    public ConstraintLayout cacheLayout;
    public TextView logoutView;
    public ConstraintLayout noticeLayout;
    public ConstraintLayout addressLayout;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which for an
     * activity is the main thread, so the delayed logout runnable runs there.
     */
    public Handler handler = new Handler();

    public SettingsActivity() {
        new BlankPresenter(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);

        setTitle(getString(R.string.mine_settings_title));
        setRightIcon(R.drawable.icon_black_more);
        setTitleColor(getResources().getColor(R.color.textBlack));
        setDividerColor(getResources().getColor(R.color.divider));

        cacheLayout = findView(R.id.layout_view);
        TextView clearCacheText = findView(R.id.view_title);
        AppCompatImageView clearCacheIcon = findView(R.id.view_more);
        View clearCacheDivider = findView(R.id.divider);
        noticeLayout = findView(R.id.layout_notice_notify);
        TextView noticeText = findView(R.id.title_notice_notify);
        AppCompatImageView noticeIcon = findView(R.id.more_notice_notify);
        TextView addressText = findView(R.id.title_address);
        View addressDivider = findView(R.id.divider_address);

        addressLayout = findView(R.id.layout_address);
        TextView addressValueView = findView(R.id.text_address);

        logoutView = findView(R.id.button_logout);
        // Login state is read once here, so the logout button does not change if the session
        // changes while this screen stays open.
        if (UserSession.getInstance().isLoggedIn()) {
            this.logoutView.setVisibility(View.VISIBLE);
        } else {
            this.logoutView.setVisibility(View.GONE);
        }
        // Static method references suffice for the two rows whose handlers use no activity state.
        cacheLayout.setOnClickListener(SettingsActivity::onClearCacheClick);
        noticeLayout.setOnClickListener(SettingsActivity::onNoticeClick);
        addressLayout.setOnClickListener(this::onAddressClick);
        logoutView.setOnClickListener(this::onLogoutClick);

        setOnClickById(R.id.button_agreement, this::onAgreementClick);
        setOnClickById(R.id.button_privacy, this::onPrivacyClick);
        setOnClickById(R.id.item_about, this::onAboutClick);
        // When the session hides account deletion, both the row and its divider are hidden and no
        // click listener is attached.
        if (!UserSession.getInstance().isShowDeleteAccount()) {
            setVisibilityById(R.id.layout_account_safe, false);
            setVisibilityById(R.id.account_safe_divider, false);
        } else {
            setOnClickById(R.id.layout_account_safe, this::onAccountSafeClick);
        }
    }

    public static void onClearCacheClick(View v) {
        // No action on click.
    }

    public static void onNoticeClick(View v) {
        // No action on click.
    }

    /**
     * Passes isSelect as false to the address list. Like the about and account-safety rows, this
     * navigation goes through LoginRedirectCallback, while the agreement and privacy pages do not.
     */
    private void onAddressClick(View v) {
        ARouter.getInstance().build("/address/list")
                .withBoolean("isSelect", false).navigation(getFragmentActivity(), new LoginRedirectCallback());
    }

    /**
     * The loading spinner shows immediately. The session is cleared only after the 2000 ms
     * delay, on this activity's handler.
     */
    private void onLogoutClick(View view) {
        LoadingDialog.show(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clear token in memory.
                UserSession.getInstance().setToken("");
                // Publish logout event.
                EventBus.getDefault().post(new LogoutEvent());
                // The spinner is dismissed after the LogoutEvent is posted and before navigating to
                // login.
                LoadingDialog.dismiss();
                // Navigate to login page.
                ARouter.getInstance().build("/login/login").navigation();

                // Jpush delete alias and tags
                JPushInterface.deleteAlias(SettingsActivity.this, 1);
                // The integers 1 and 2 passed to deleteAlias and deleteTags are the sequence
                // numbers JPush hands back so the two requests can be told apart; the set holds
                // the single tag removed here.
                Set<String> tags = new HashSet<>();
                tags.add("user_all");
                JPushInterface.deleteTags(SettingsActivity.this, 2, tags);

                finish();
            }
        }, 2000);
    }

    /**
     * Agreement and privacy both reuse the /web/view route, differing only in URL and title.
     */
    private void onAgreementClick(View v) {
        ARouter.getInstance().build("/web/view")
                .withString("url", PageUrls.serviceUrl)
                .withString("title", getString(R.string.mine_user_agreement))
                .navigation();
    }

    private void onPrivacyClick(View v) {
        ARouter.getInstance().build("/web/view")
                .withString("url", PageUrls.privacyUrl)
                .withString("title", getString(R.string.mine_privacy))
                .navigation();
    }

    /**
     * Passes this activity itself as the navigation context, where the address and account-safety
     * rows pass getFragmentActivity().
     */
    private void onAboutClick(View v) {
        ARouter.getInstance().build("/settings/about")
                .navigation(this, new LoginRedirectCallback());
    }

    private void onAccountSafeClick(View v) {
        ARouter.getInstance().build("/account/safe")
                .navigation(getFragmentActivity(), new LoginRedirectCallback());
    }

    /**
     * Runs on the main thread when DeleteAccountActivity posts its event, closing settings so the
     * user does not come back here after deletion.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAccountEvent(DeleteAccountEvent e) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(this);
    }
}
