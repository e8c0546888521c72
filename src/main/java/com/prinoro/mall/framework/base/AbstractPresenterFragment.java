/*
 * Base fragment that finds its presenters by reflection and drives their lifecycle, plus small
 * view helpers. On the first onViewCreated while the list is empty, PresenterFields.collect reads
 * every @PresenterInject field from the concrete class up to this one, and start runs each
 * presenter's start calls. onDestroy detaches them and empties the list, so a later onViewCreated
 * scans again. A view recreated before onDestroy does not restart presenters. The helpers look up
 * ids in getView(), and the setters dereference what they find.
 */
package com.prinoro.mall.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinoro.mall.R;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

/**
 * Base of every fragment: starts the presenters held in @PresenterInject fields once the view is
 * created and releases them on destroy, plus view helpers that look up in getView().
 */
public abstract class AbstractPresenterFragment extends Fragment {

    /**
     * Empty until the first onViewCreated replaces it with the collected list; release clears it
     * in place, which turns the guard below back on.
     */
    private List<BasePresenter<?>> presenters = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no annotated presenter is found, the list stays empty and the next onViewCreated
        // repeats the scan.
        if (presenters.isEmpty()) {
            presenters = PresenterFields.collect(this, AbstractPresenterFragment.class);
            PresenterFields.start(presenters);
        }
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before super.onDestroy, while the fragment still exists.
        PresenterFields.release(presenters);
        super.onDestroy();
    }

    /**
     * Layout of the action bar a bar fragment puts on top; BaseBarFragment decides.
     */
    @LayoutRes
    public int getActionBarLayoutId() {
        return R.layout.include_action_bar_custom;
    }

    @LayoutRes
    public int getLayoutId2() {
        // Calls getActionBarLayoutId rather than naming the layout, so a subclass override of that
        // method also changes this value.
        return getActionBarLayoutId();
    }

    @LayoutRes
    public int getBarLayoutId() {
        // Same delegation as getLayoutId2: one override serves all three getters.
        return getActionBarLayoutId();
    }

    /**
     * Looks up in the fragment's view; null while there is no view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View root = getView();
        // The cast is unchecked, so a view of the wrong type only fails where the caller assigns
        // it, with a ClassCastException.
        return root == null ? null : (T) root.findViewById(id);
    }

    public <T extends View> T findViewOrNull(@IdRes int id) {
        return findView(id);
    }

    /**
     * Needs an attached view and a TextView with this id; otherwise the null dereference or the
     * cast throws.
     */
    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setTextById(@IdRes int id, CharSequence text) {
        setText(id, text);
    }

    public void setTextColorById(@IdRes int id, @ColorInt int color) {
        ((TextView) findView(id)).setTextColor(color);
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

    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        // Throws if the id is not found, because findView's result is used directly.
        findView(id).setOnClickListener(listener);
    }

    public void setOnClickById(@IdRes int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    public FragmentActivity getFragmentActivity() {
        // getActivity returns null while the fragment is not attached, so callers of both activity
        // getters must handle null.
        return getActivity();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context getAttachedContext() {
        return getContext();
    }

    public Context getFragmentContext() {
        return getContext();
    }

    public void finishActivity() {
        // Does nothing while detached, so it can be called safely after the activity is gone.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
