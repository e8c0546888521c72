/*
 * Runs the account deletion flow: a button opens a confirm popup, confirming calls the presenter's
 * logout, and the presenter's success callback clears the session token, posts a
 * DeleteAccountEvent, opens the login page and closes this screen. The event lets
 * AccountSafeActivity and SettingsActivity, which both subscribe to it, finish as well.
 */
package com.prinoro.mall.module.mine.child.settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import app.user.UserSession;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.popup.SystemMessageWithTitlePopup;

import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import event.DeleteAccountEvent;

import inject.PresenterInject;

import app.drawrecord.AccountPresenter;
import app.drawrecord.AccountView;

@Route(path = "/account/delete")
public class DeleteAccountActivity extends BaseBarActivity implements AccountView {

    @PresenterInject
    public AccountPresenter presenter = new AccountPresenter(this);

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_delete_account);
        setDividerVisible(true);

        setTitle(getString(R.string.mine_delete_account_title));
        setRightIcon(R.drawable.icon_black_more);
        setTitleColor(getResources().getColor(R.color.textBlack));
        setDividerColor(getResources().getColor(R.color.divider));

        setOnClickById(R.id.button_delete, this::onDeleteButtonClick);

    }

    private void onDeleteButtonClick(View v) {
        showDeleteConfirmPopup();
    }

    /**
     * The popup is shown first and configured afterwards; its secondary button confirms the
     * deletion and its primary button only dismisses.
     */
    public final void showDeleteConfirmPopup() {
        SystemMessageWithTitlePopup popup = new SystemMessageWithTitlePopup(getFragmentActivity());
        popup.setPopupGravity(Gravity.CENTER)
                .showPopupWindow();
        popup.setContentText(getString(R.string.mine_delete_account_confirm));
        popup.setFooterText(getString(R.string.mine_delete_account_title));
        popup.setFooterTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_14));
        popup.setContentTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_9));
        // The lambda captures this popup, so the handler dismisses the same instance it was set
        // on.
        popup.setSecondaryClickListener(v -> onConfirmDelete(popup, v));
        popup.setPrimaryClickListener(v -> onCancelDelete(popup, v));
    }

    private void onConfirmDelete(SystemMessageWithTitlePopup popup, View v) {
        // Dismisses right after starting the request; the outcome arrives later through
        // onLogoutSuccess, not here.
        presenter.logout();
        popup.dismiss();
    }

    /**
     * Static because it needs nothing from the activity besides the popup it closes.
     */
    public static void onCancelDelete(SystemMessageWithTitlePopup popup, View v) {
        popup.dismiss();
    }

    @Override
    public void onLogoutSuccess() {
        // This class handles only the success callback; the event is posted before finish() so the
        // other open settings screens close along with this one.
        ToastUtil.showToast(getString(R.string.toast_logout_succeeded));
        // Clear token in memory.
        UserSession.getInstance().setToken("");
        // Publish delete account event.
        EventBus.getDefault().post(new DeleteAccountEvent());
        // Navigate to login page.
        ARouter.getInstance().build("/login/login").navigation();
        finish();
    }
}
