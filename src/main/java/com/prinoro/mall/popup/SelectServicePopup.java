/*
 * Bottom menu with three choices. The platform entry opens /mine/contact. The service entry
 * attaches ActivityAttacher to the held activity when UserSession reports a login, and routes to
 * /login/login otherwise. Cancel only closes. Each choice dismisses the popup after acting.
 */
package com.prinoro.mall.popup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prinoro.mall.R;

import app.user.UserSession;
import app.util.ActivityAttacher;

import com.alibaba.android.arouter.launcher.ARouter;

import razerdp.basepopup.BasePopupWindow;

public class SelectServicePopup extends BasePopupWindow {
    // 定义变量
    public FragmentActivity activity;

    /**
     * Keeps the FragmentActivity rather than a plain Context, because the service entry attaches
     * to it.
     */
    public SelectServicePopup(FragmentActivity activity) {
        // 父类初始化
        super(activity);

        // 设置界面布局
        setContentView(R.layout.select_service);

        // 赋值操作
        this.activity = activity;

        // 打开联系页面
        getContentView().findViewById(R.id.select_service_platform).setOnClickListener(this::openServiceChat);

        // 客服入口
        getContentView().findViewById(R.id.select_service_kefu).setOnClickListener(this::onServiceOptionClick);

        // 点击取消
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(this::onCancelClick);
    }

    private void openServiceChat(View view) {
        ARouter.getInstance().build("/mine/contact").navigation();

        // 关闭弹窗
        dismiss();
    }
    private void onServiceOptionClick(View view) {
        // 检查是否已登录
        if (UserSession.getInstance().isLoggedIn()) {
            new ActivityAttacher().attach(activity);
        } else {
            // 引导用户登录
            ARouter.getInstance().build("/login/login").navigation();
        }

        // 关闭弹窗
        dismiss();
    }

    private void onCancelClick(View view) {
        // 关闭弹窗
        dismiss();
    }
}
