/*
 * Popup that shows the given ban message; the confirm button has no action of its own until the
 * caller sets one with setConfirmClickListener.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinoro.mall.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 账号被封禁时登录页弹出的提示，显示服务端返回的封禁说明
 */
public class BanLoginPopup extends BasePopupWindow {
    public TextView messageView;

    public BanLoginPopup(Context context, String message) {
        super(context);
        setContentView(R.layout.popup_ban_login);

        messageView = findViewById(R.id.ban_message);
        messageView.setText(message);
    }

    /**
     * 确认按钮的点击事件
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        findViewById(R.id.ban_confirm).setOnClickListener(listener);
    }
}
