/*
 * Message popup with content text, a footer line and two buttons, where pop_cancel dismisses
 * unless its handler is replaced. Setters change one view each, and text sizes are taken as raw
 * pixels. setLinkedContent turns the app's rate and privacy strings inside the content into
 * clickable links. Each link opens /web/view with the matching PageUrls address and title.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prinoro.mall.R;

import app.user.PageUrls;

import com.alibaba.android.arouter.launcher.ARouter;

import razerdp.basepopup.BasePopupWindow;

public class SystemMessageWithTitlePopup extends BasePopupWindow {
    public TextView titleView;// 标题
    public TextView secondaryButton;// 第二个按钮
    public TextView primaryButton;// 第一个按钮
    public TextView footerView;// 底部
    public Context context;

    public SystemMessageWithTitlePopup(Context context) {
        super(context);

        // 赋值
        this.context = context;

        // 设置布局
        setContentView(R.layout.system_single_pop_with_title);

        // 标题
        titleView = findViewById(R.id.pop_content);
        secondaryButton = findViewById(R.id.pop_confirm);

        // 第一个按钮
        primaryButton = findViewById(R.id.pop_cancel);

        footerView = findViewById(R.id.pop_content_bottom);

        // 给按钮绑定事件
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // 关闭弹窗
        dismiss();
    }

    /**
     * Replaces the default dismiss handler on the primary button.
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

    /**
     * 中间的内容
     * @param content 内容
     */
    public void setContentText(String content) {
        // 设置内容
        titleView.setText(content);
    }

    /**
     * 设置文字大小
     * @param size 文字号
     */
    public void setContentTextSize(int size) {
        // 设置字号
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置带链接的文字
     * @param content 文本内容
     */
    public void setLinkedContent(String content) {
        // content must contain both the rate and privacy strings. indexOf returns -1 when one is
        // missing, and setSpan rejects a negative start. Only the first occurrence of each becomes
        // a link. The links respond to taps only because LinkMovementMethod is set on the view
        // after the spanned text.
        titleView.setText(content);

        // 获取字段
        String serviceText = context.getString(R.string.rate);
        String privacyText = context.getString(R.string.privacy);

        // 位置
        int startService = content.indexOf(serviceText);
        // Example: for content "Read AB and CD" with serviceText "AB", start is 5 and end is 7, so
        // the span covers exactly "AB".
        int endService = startService + serviceText.length();

        int startPrivacy = content.indexOf(privacyText);
        int endPrivacy = startPrivacy + privacyText.length();

        // 要加的对象
        SpannableString spannableString = new SpannableString(content);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the service address, titled with the same rate string that was
                        // matched in the content.
                        ARouter.getInstance().build("/web/view")
                                .withString("url", PageUrls.serviceUrl)
                                .withString("title", context.getString(R.string.rate))
                                .navigation();
                    }
                },
                startService,
                endService,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the privacy address, titled with the privacy string.
                        ARouter.getInstance().build("/web/view")
                                .withString("url", PageUrls.privacyUrl)
                                .withString("title", context.getString(R.string.privacy))
                                .navigation();
                    }
                },
                startPrivacy,
                endPrivacy,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 颜色
        titleView.setLinkTextColor(ContextCompat.getColor(context, R.color.linked_text_color));

        // 显示内容
        titleView.setText(spannableString);
        // 设置点击事件
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 底部的内容
     * @param content 底部内容
     */
    public void setFooterText(String content) {
        // 设置内容
        footerView.setText(content);
    }

    /**
     * 设置文字大小
     * @param size 文字号
     */
    public void setFooterTextSize(int size) {
        // 设置字号
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
