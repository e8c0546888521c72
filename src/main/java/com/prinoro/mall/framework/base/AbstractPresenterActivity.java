package com.prinoro.mall.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.prinoro.mall.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceInfo;
import base.BasePresenter;

/**
 * Base of every screen: starts the presenters held in @PresenterInject fields once the screen is
 * created and releases them on destroy, plus small view helpers (several names per helper, as
 * the screens call them).
 */
public abstract class AbstractPresenterActivity extends AppCompatActivity {

    /**
     * When true, a touch outside the focused EditText leaves the keyboard open.
     */
    public boolean skipHideInput = false;

    private List<BasePresenter<?>> presenters = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // From the first screen on, DeviceInfo knows which activity is in front.
        DeviceInfo.trackActivities(getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the whole onCreate chain, so presenters assigned in initData are found too.
        if (presenters.isEmpty()) {
            presenters = PresenterFields.collect(this, AbstractPresenterActivity.class);
            PresenterFields.start(presenters);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewAttached(view);
    }

    /**
     * Called after setContentView(View) has attached the content.
     */
    public void onContentViewAttached(View contentView) {
    }

    /**
     * Called when the screen is destroyed, before its presenters are released.
     */
    public void onRelease() {
    }

    @Override
    protected void onDestroy() {
        onRelease();
        PresenterFields.release(presenters);
        super.onDestroy();
    }

    /**
     * true consumes the back press.
     */
    public boolean interceptBackPress() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Page-view report; BaseActivity sends it.
     */
    public void reportPageView(String pageCode, String pageDataId) {
    }

    /**
     * Click report; BaseActivity sends it.
     */
    public void reportClickEvent(String pageCode, String pageDataId, String clickCode, String clickDataId,
                                 String clickOtherId, String clickModelId) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setTextById(@IdRes int id, CharSequence text) {
        setText(id, text);
    }

    public void setViewText(@IdRes int id, CharSequence text) {
        setText(id, text);
    }

    /**
     * true shows the view, false hides it (GONE).
     */
    public void setVisible(@IdRes int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibilityById(@IdRes int id, boolean visible) {
        setVisible(id, visible);
    }

    public void setViewVisible(@IdRes int id, boolean visible) {
        setVisible(id, visible);
    }

    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    public void setOnClickById(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    public void setViewClickListener(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    public void setOnClick(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    /**
     * Sets the image of the action bar's back button.
     */
    public void setBackIcon(@DrawableRes int res) {
        ((ImageView) findView(R.id.iv_back)).setImageResource(res);
    }

    public FragmentActivity getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public FragmentActivity getFragmentActivity() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
