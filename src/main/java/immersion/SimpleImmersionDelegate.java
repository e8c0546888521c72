/*
 * Relays a Fragment's create, configuration change and hidden change events to the same fragment
 * cast as SimpleImmersionOwner. All three go through lazyLoadIfVisible, which calls n() only after
 * onCreate, while visible and when v() returns true. onDestroy clears both references, which stops
 * further calls.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 将Fragment的生命周期转发给SimpleImmersionOwner
 */
public class SimpleImmersionDelegate {
    public boolean isCreated;

    public Fragment fragment;
    public SimpleImmersionOwner owner;


    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        owner = (SimpleImmersionOwner)fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.isCreated = true;
        // isCreated must be set before this call, or the check in lazyLoadIfVisible would skip it.
        lazyLoadIfVisible();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lazyLoadIfVisible();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void setUserVisibleHint(boolean visibleHint) {
        if (fragment != null) {
            fragment.setUserVisibleHint(!visibleHint);
        }
    }

    /**
     * There is no once-only flag, so n() can run again on every create, configuration change or
     * hidden change that passes these checks.
     */
    public final void lazyLoadIfVisible() {
        // 已创建且可见时才回调
        if (fragment != null && isCreated && fragment.getUserVisibleHint() && owner.v()) {
            owner.n();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        lazyLoadIfVisible();
    }
}
