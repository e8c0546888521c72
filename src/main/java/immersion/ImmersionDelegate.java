/*
 * Relays a Fragment's lifecycle events to the same fragment cast as ImmersionOwner. Each relay
 * runs only while the fragment's user visible hint is true, except onPause and the hidden branch
 * of onHiddenChanged. The flags isCreated, isInitViewed and isLazyLoaded gate the calls: i0() and
 * Q0() run at most once each per delegate, and Q0() waits for onCreate. onDestroy clears both
 * references, after which the relays do nothing.
 */
package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 将Fragment的生命周期转发给ImmersionOwner
 */
public class ImmersionDelegate {
    /**
     * Set by onCreate and never cleared. onHiddenChanged needs it before it calls Q0(), n(), G()
     * or P().
     */
    public boolean isCreated;
    public boolean isInitViewed;
    public boolean isLazyLoaded;

    public Fragment fragment;
    public ImmersionOwner owner;

    /**
     * Throws IllegalArgumentException unless the fragment implements ImmersionOwner, because every
     * relay goes through that cast.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
        owner = (ImmersionOwner)fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.isCreated = true;
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.v()) {
                owner.n();
            }
            // isLazyLoaded keeps Q0() to the first visible create or hidden change. Later visible
            // events skip it.
            if (!isLazyLoaded) {
                owner.Q0();
                isLazyLoaded = true;
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.v()) {
                owner.n();
            }
            owner.G();
        }
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        if (fragment != null && fragment.getUserVisibleHint() && !isInitViewed) {
            owner.i0();
            isInitViewed = true;
        }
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
     * Unlike onResume, this calls P() without checking the visible hint.
     */
    public void onPause() {
        if (fragment != null) {
            owner.P();
        }
    }

    public void onResume() {
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.G();
        }
    }

    public void onHiddenChanged(boolean hidden) {

        // The branch is chosen by getUserVisibleHint, and the hidden argument is not read. When
        // the fragment is not visible, P() is called only after onCreate has run.
        if (fragment != null) {
            if (fragment.getUserVisibleHint()) {
                if (!isInitViewed) {
                    owner.i0();
                    isInitViewed = true;
                }

                if (isCreated && fragment.getUserVisibleHint()) {
                    if (owner.v()) {
                        owner.n();
                    }
                    if (!isLazyLoaded) {
                        owner.Q0();
                        isLazyLoaded = true;
                    }
                    owner.G();
                }

            } else if (isCreated) {
                owner.P();
            }
        }
    }
}
