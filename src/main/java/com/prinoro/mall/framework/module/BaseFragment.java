/*
 * Gives fragments a lazy-load hook and a repeat-resume hook. onActivityCreated runs initData and
 * arms needsLazyLoad; it fires onLazyLoad and onPageVisible at once unless lazy loading is on and
 * the fragment is not visible, in which case setUserVisibleHint fires them once the fragment is
 * visible and has a view. dispatchLazyLoad clears the flag before calling, so onLazyLoad runs at
 * most once for each onActivityCreated. onResume calls onPageResume on every resume except the
 * first.
 */
package com.prinoro.mall.framework.module;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinoro.mall.framework.base.AbstractPresenterFragment;

public abstract class BaseFragment extends AbstractPresenterFragment {
    public boolean userVisibleHint = true; // Fragment是否可见
    public boolean needsLazyLoad = false; // 是否等待执行lazyLoad
    /**
     * False by default, which makes onActivityCreated call onLazyLoad right after initData
     * whatever the visibility hint.
     */
    public boolean lazyEnabled = false;
    public SparseArray<Fragment> childFragments = new SparseArray<>();

    public boolean getLazyEnabled() {
        return lazyEnabled;
    }

    /**
     * 当前页面可见的时候触发（懒加载）
     */
    public abstract void onLazyLoad();

    /**
     * 当前可见页面变化的时候触发
     */
    public void onPageVisible() {
        Log.i("BaseFragment", this.getClass().getSimpleName() + " onPageInTop");
    }

    /**
     * 分发lazyLoad
     */
    public final void dispatchLazyLoad() {
        // 如果还没有执行lazyLoad，则执行
        if (this.needsLazyLoad) {
            this.needsLazyLoad = false;

            onLazyLoad();
            onPageVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * View初始化
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        this.needsLazyLoad = true;
        if (!getLazyEnabled() || this.userVisibleHint) {
            dispatchLazyLoad();
        }
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is only stored; onActivityCreated reads
        // userVisibleHint later and dispatches then.
        if (getLazyEnabled() && isVisibleToUser && getView() != null) {
            dispatchLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            onPageVisible();
        }
    }

    /**
     * 第一次进入是否调用onPageResume
     */
    public boolean firstResume = true;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows creation, where initData and lazy loading already ran, so only
        // later resumes reach onPageResume.
        if (!firstResume) {
            onPageResume();
        }
        this.firstResume = false;
    }

    /**
     * 非首次onResume时调用，子类可重写
     */
    public void onPageResume() {
    }

    /**
     * 已有View时复用，否则按getLayoutId加载
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView();
        if (view == null) {
            // Inflates with attachToRoot false, because the fragment manager attaches the returned
            // view to the container itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return view;
    }

    /**
     * 获取Layout ID，由子类提供
     */
    public abstract int getLayoutId();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onDestroy() {
        this.childFragments.clear();
        super.onDestroy();
    }
}
