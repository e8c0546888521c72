/*
 * Caches findViewById results for one root view in a SparseArray and stores itself in the root's
 * tag. Calling get on the same root therefore returns the same holder and its cache. The setters
 * look views up through findView and skip ids that resolve to nothing.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 简单的将findViewById方法进行缓存的工具。
 * <p>
 * 使用方法,获取通用的ViewHolder
 * ViewHolder vh = ViewHolder.get(rootView);
 * <p>
 * 设置文字或者其他的属性
 * vh.setText(R.id.some_text, "Some text");
 * vh.setVisible(R.id.some_text, true);
 * ...
 *
 */
public class ViewHolder {
    //存放view的 sparseArray，这样可以用数组的方式存储任意view
    public SparseArray<View> views = new SparseArray<View>();

    //根view
    public View rootView;

    public ViewHolder(View view) {
        // A null view leaves rootView null; such a holder finds nothing, and its setters do
        // nothing.
        if (view != null) {
            rootView = view;
            //把当前ViewHolder设置到View的tag中去，方便复用
            rootView.setTag(this);
        }
    }

    public static ViewHolder get(@Nullable View rootView) {
        if (rootView == null) return new ViewHolder(null);
        Object tag = rootView.getTag();
        // Any other object already in the tag is replaced, since the new holder writes itself
        // there.
        if (tag == null || !(tag instanceof ViewHolder)) {
            //重新实例化一个新的ViewHolder
            return new ViewHolder(rootView);
        } else {
            return (ViewHolder) tag;
        }
    }

    /**
     * 根据view id找到view，并进行缓存
     */
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null && rootView != null) {
            view = rootView.findViewById(viewId);
            // A miss stores null, which views.get cannot tell apart from an absent entry, so later
            // calls search the tree again.
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    /**
     * 给view设置文字
     */
    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }


    /**
     * 显示或者隐藏某个view
     */
    public ViewHolder setVisible(@IdRes int viewId, boolean isVisible) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

}
