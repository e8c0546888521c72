/*
 * Stand-in for the Toast framework's ToastUtils (com.hjq.toast.ToastUtils), which the package
 * registry here does not serve. Written from the app's caller (app/util/ToastUtil): one toast
 * whose view is a rounded text box with the id android.R.id.message.
 */
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast toast;

    private ToastUtils() {
    }

    /**
     * Must be called once, in Application.onCreate, before any other member.
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * The toast used by show(). Call on the main thread.
     */
    public static Toast getToast() {
        if (toast == null) {
            float dp = application.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * dp);
            TextView text = new TextView(application);
            text.setId(android.R.id.message);
            text.setTextColor(0xFFFFFFFF);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
            text.setBackground(background);
            toast = new Toast(application);
            toast.setView(text);
        }
        return toast;
    }

    /**
     * The toast's view; its text is the view with the id android.R.id.message.
     */
    public static View getView() {
        return getToast().getView();
    }

    /**
     * Shows the text; from any thread.
     */
    public static void show(CharSequence text) {
        Runnable showTask = () -> {
            ((TextView) getView().findViewById(android.R.id.message)).setText(text);
            getToast().show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTask.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showTask);
        }
    }
}
