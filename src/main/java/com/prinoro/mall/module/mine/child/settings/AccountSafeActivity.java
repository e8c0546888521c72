/*
 * Shows the account-safety screen, whose row opens the delete-account page, and closes itself when
 * a DeleteAccountEvent arrives, such as the one DeleteAccountActivity posts after a successful
 * request.
 */
package com.prinoro.mall.module.mine.child.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import event.DeleteAccountEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/safe")
public class AccountSafeActivity extends BaseBarActivity {

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings_account_safe);
        setDividerVisible(true);

        setTitle(getString(R.string.mine_account_safe));
        setRightIcon(R.drawable.icon_black_more);
        setTitleColor(getResources().getColor(R.color.textBlack));
        setDividerColor(getResources().getColor(R.color.divider));

        setOnClickById(R.id.layout_account_safe, AccountSafeActivity::navigateToDeleteAccount);
    }

    /**
     * Takes the clicked View only to match the listener type; it reads nothing from it.
     */
    public static void navigateToDeleteAccount(View view) {
        ARouter.getInstance().build("/account/delete").navigation();
    }

    /**
     * Delivered on the main thread, so finish() runs there and this screen leaves the back stack
     * once the account has been deleted.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAccountEvent(DeleteAccountEvent e) {
        finish();
    }
}
