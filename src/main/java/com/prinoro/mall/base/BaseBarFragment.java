/*
 * Base fragment that lays out each screen as a shared frame, with a custom action bar on top and
 * the subclass layout below it. onCreateView inflates the frame, hands it to attachActionBar, and
 * then inflates getLayoutId into the fl_content group. The bar setters then address those views by
 * id. trackEvent sends one click-tracking record in the background and ignores both the response
 * and any error. A Presenter is created in onViewCreated and destroyed in onDestroy.
 */
package com.prinoro.mall.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.R;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.framework.module.BaseFragment;

import app.util.StatusBarUtil;

import io.reactivex.functions.Consumer;

import mvp.Presenter;

public abstract class BaseBarFragment extends BaseFragment {

    public Presenter presenter;

    public void trackEvent(String pageCode, String pageDataId,
                           String clickCode, String clickDataId,
                           String clickOtherId, String clickModelId) {
        RequestParams params = new RequestParams();
        // Every record built here gets the same fixed event type, and the six arguments are stored
        // under their own keys.
        params.putString("eventType", "c"); // 埋点
        params.putString("pageCode", pageCode);
        params.putString("pageDataId", pageDataId);

        params.putString("clickCode", clickCode);
        params.putString("clickDataId", clickDataId);
        params.putString("clickOtherId", clickOtherId);
        params.putString("clickModelId", clickModelId);
        // The shared request fields are added to this same params object before getRequestBody
        // builds the body from it.
        params.addCommonParams(params, getHostContext());

        // The request runs on the io scheduler and delivers on the main thread. Both consumers are
        // empty, so the caller sees no difference between success and failure.
        ApiClient.getApiService().addPointData(params.getRequestBody())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @LayoutRes
    public int getActionBarLayoutId() {
        return R.layout.include_action_bar_custom;
    }

    public void hideLeftIcon() {
        setVisible(R.id.iv_back, false);
    }

    public View attachActionBar(LayoutInflater inflater, View root) {
        // The root must contain a FrameLayout with the appcompat action_bar_container id. It is
        // made visible and receives the getActionBarLayoutId layout, so subclasses change the bar
        // by overriding that method.
        FrameLayout container = root.findViewById(androidx.appcompat.R.id.action_bar_container);
        container.setVisibility(View.VISIBLE);

        View contentView = inflater.inflate(getActionBarLayoutId(), container, false);
        container.addView(contentView);
        // The status bar inset is applied to the bar only, not to the content below it.
        StatusBarUtil.applyDefaultStatusBarInset(contentView);

        return root;
    }

    public void setTitleText(CharSequence title) {
        setText(R.id.tv_bar_title, title);
    }

    public void setTitleVisible(boolean visibility) {
        setVisible(R.id.tv_bar_title, visibility);
    }

    public void setBarBackground(int res) {
        findView(R.id.action_bar).setBackgroundResource(res);
    }

    public void setBarVisible(boolean visibility) {
        setVisible(R.id.action_bar, visibility);
    }

    public void setLeftIcon(boolean visibility, int res, View.OnClickListener listener) {
        setVisible(R.id.iv_back, visibility);
        setClickListener(R.id.iv_back, listener);
        ((ImageView) findView(R.id.iv_back)).setImageResource(res);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a first creation getView is null, so the frame and action bar are built then. If a
        // view already exists, it is reused and only the content layout is inflated into it again.
        View v = getView();
        if (v == null) {

            v = inflater.inflate(R.layout.fragment_bar_base, container, false);
            attachActionBar(inflater, v);
        }

        ViewGroup parent = v.findViewById(R.id.fl_content);
        // View.inflate with a parent attaches the subclass layout to fl_content directly, using
        // the host context instead of the given inflater.
        View.inflate(getHostContext(), getLayoutId(), parent);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onViewCreated having assigned presenter before the fragment is destroyed.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned again each time a view is created, after the base class has handled that view.
        presenter = new Presenter();
    }


}
