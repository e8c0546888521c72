/*
 * Base activity that wraps each subclass screen in a shared bar layout. inflateContentLayout takes
 * the root built by the parent class, reveals its container frame and inflates the getLayoutId
 * layout into it. It then applies the status bar inset and makes the status bar transparent with
 * dark icons. Once the content view is attached, the back area calls onBackPressed, and the
 * setters below reach bar views by id. A Presenter is created in onCreate and destroyed in
 * onDestroy.
 */
package com.prinoro.mall.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prinoro.mall.R;
import com.prinoro.mall.framework.module.BaseActivity;

import app.util.StatusBarUtil;

import mvp.Presenter;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseBarActivity extends BaseActivity {

    public Presenter presenter;

    @Override
    public void onContentViewAttached(View contentView) {
        super.onContentViewAttached(contentView);
        initBackButton();
    }

    @Override
    public boolean isImmersive() {
        // True only while a subclass keeps the default layout id; any override of getLayoutId
        // makes this return false.
        return getLayoutId() == R.layout.activity_bar_base;
    }

    @Override
    public View inflateContentLayout(@LayoutRes int layoutId) {
        // The parent inflates the layoutId argument as the root, which must contain a FrameLayout
        // with id container. The subclass layout placed inside comes from getLayoutId, not from
        // the argument.
        View rootView = super.inflateContentLayout(layoutId);

        FrameLayout container = rootView.findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);

        // Inflating with attachToRoot false and then calling addView still uses the container to
        // build the child's layout params.
        View contentView = LayoutInflater.from(getContext())
                .inflate(getLayoutId(), container, false);

        container.addView(contentView);
        StatusBarUtil.applyDefaultStatusBarInset(contentView);

        // The status bar is made fully transparent with dark icons, so the inset applied above is
        // what keeps the content out from under it.
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(true)
                .init();

        return rootView;
    }

    public void initBackButton() {
        // back_layout must exist in the inflated root; its click simply forwards to onBackPressed.
        setClickListener(R.id.back_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_bar_base;
    }

    public void setRightIcon(int res) {
        ((ImageView) findView(R.id.iv_action)).setImageResource(res);
    }

    /**
     * 设置右侧文本/显示状态
     * @param visibility 显示状态
     * @param text 文本内容
     * @param listener 点击事件
     */
    public void setRightText(boolean visibility, String text, View.OnClickListener listener) {
        setVisible(R.id.tv_action, visibility);
        setClickListener(R.id.tv_action, listener);
        setText(R.id.tv_action, text);
        // Showing right text also hides the left back icon, whatever the visibility flag says;
        // setLeftIcon can show it again.
        setVisible(R.id.iv_back, false);
    }

    public void setRightTextColor(int color) {
        ((TextView) findView(R.id.tv_action)).setTextColor(color);
    }

    public void setDividerColor(int color) {
        findView(R.id.divider).setBackgroundColor(color);
    }

    public void setLeftIcon(boolean visibility, int res, View.OnClickListener listener) {
        setVisible(R.id.iv_back, visibility);
        setClickListener(R.id.iv_back, listener);
        ((ImageView) findView(R.id.iv_back)).setImageResource(res);
    }

    public void setDividerVisible(boolean visibility) {
        setVisible(R.id.divider, visibility);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter stays null until this line, so nothing reached from super.onCreate can use it.
        presenter = new Presenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having assigned presenter before the activity is destroyed.
        presenter.destroy();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string and routes it through the CharSequence overload, so both overloads
        // write to tv_title instead of the window title.
        setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        setText(R.id.tv_title, title);
    }

    @Override
    public void setTitleColor(int color) {
        ((TextView) findView(R.id.tv_title)).setTextColor(color);
    }
}
