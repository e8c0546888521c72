/*
 * Message popup with one text area and a confirm button by default, or two custom buttons after
 * showDualButtons. Only the confirm view gets a listener, through setSecondaryClickListener. No
 * button in this class calls dismiss, so the listeners passed in decide when it closes.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinoro.mall.R;

import razerdp.basepopup.BasePopupWindow;

public class SystemInfoPopup extends BasePopupWindow {
    public TextView titleView;
    public TextView secondaryButton;

    public SystemInfoPopup(Context context) {
        super(context);
        setContentView(R.layout.system_dualchoice_pop);

        titleView = findViewById(R.id.pop_content);
        secondaryButton = findViewById(R.id.pop_confirm);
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

    /**
     * Hides the single confirm button and shows single_button_layout. It then binds and labels
     * pop_cancel and pop_confirm_right from the arguments, first pair to cancel and second pair to
     * the right button.
     */
    public void showDualButtons(View.OnClickListener firstListener, View.OnClickListener secondListener,
                                String firstText, String secondText) {
        // 第二个按钮隐藏
        secondaryButton.setVisibility(View.GONE);

        // 显示其余的二个按钮
        findViewById(R.id.single_button_layout).setVisibility(View.VISIBLE);

        // 点击事件
        TextView cancelButton = findViewById(R.id.pop_cancel);
        cancelButton.setOnClickListener(firstListener);

        TextView submitButton = findViewById(R.id.pop_confirm_right);
        submitButton.setOnClickListener(secondListener);

        // 按钮显示
        cancelButton.setText(firstText);
        submitButton.setText(secondText);
    }
}
