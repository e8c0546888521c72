/*
 * Stand-in for XToast (com.hjq.xtoast.XToast), which the package registry here does not serve.
 * Written from the app's callers (BaseActivity, IndexFragment, HomeSubMessageFragment,
 * AccountBalanceActivity): a small window over the activity that shows a content view, for a
 * given time or until cancel().
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class XToast<X extends XToast<?>> {

    /**
     * Told when the view it was set on is clicked.
     */
    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Activity activity;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cancelTask = this::cancel;
    private View contentView;
    private int duration;

    public XToast(Activity activity) {
        this.activity = activity;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Toast;
        // Touches outside the window still reach the activity.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    /**
     * The layout root's width and height become the window's.
     */
    public X setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
        params.width = contentView.getLayoutParams().width;
        params.height = contentView.getLayoutParams().height;
        return self();
    }

    /**
     * Window width in pixels.
     */
    public X setWidth(int width) {
        params.width = width;
        return self();
    }

    /**
     * Milliseconds until the window closes by itself; 0 keeps it until cancel().
     */
    public X setDuration(int duration) {
        this.duration = duration;
        return self();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return self();
    }

    public X setYOffset(int px) {
        params.y = px;
        return self();
    }

    public X setAnimStyle(int id) {
        params.windowAnimations = id;
        return self();
    }

    public X setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return self();
    }

    public X setImageDrawable(int id, int drawableId) {
        ((ImageView) findViewById(id)).setImageResource(drawableId);
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> X setOnClickListener(int id, OnClickListener<V> listener) {
        findViewById(id).setOnClickListener(view -> listener.onClick(this, (V) view));
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) contentView.findViewById(id);
    }

    public void show() {
        WindowManager windowManager = activity.getWindowManager();
        if (contentView.getParent() != null) {
            windowManager.updateViewLayout(contentView, params);
        } else {
            windowManager.addView(contentView, params);
        }
        handler.removeCallbacks(cancelTask);
        if (duration > 0) {
            handler.postDelayed(cancelTask, duration);
        }
    }

    /**
     * Closes the window; does nothing if it is not shown (also after the activity closed it).
     */
    public void cancel() {
        handler.removeCallbacks(cancelTask);
        if (contentView != null && contentView.getParent() != null) {
            activity.getWindowManager().removeViewImmediate(contentView);
        }
    }
}
