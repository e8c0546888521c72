/*
 * Two-button message popup. pop_cancel dismisses by default, and pop_confirm does nothing until
 * setSecondaryClickListener is called. Each setter changes only one view's text or click handler.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinoro.mall.R;

import razerdp.basepopup.BasePopupWindow;

public class SystemMessagePopup extends BasePopupWindow {
    public TextView titleView;
    public TextView secondaryButton;
    public TextView primaryButton;

    public SystemMessagePopup(Context context) {
        super(context);
        setContentView(R.layout.system_single_pop);

        titleView = findViewById(R.id.pop_content);
        secondaryButton = findViewById(R.id.pop_confirm);

        primaryButton = findViewById(R.id.pop_cancel);

        // 给按钮绑定事件
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // 关闭弹窗
        dismiss();
    }

    /**
     * The new listener replaces the default dismiss, so it must call dismiss itself if the popup
     * should close.
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(listener);
    }

    public void setPrimaryText(String text) {
        primaryButton.setText(text);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        getContentView().findViewById(R.id.pop_confirm).setOnClickListener(listener);
    }

    public void setSecondaryText(String text) {
        secondaryButton.setText(text);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}
