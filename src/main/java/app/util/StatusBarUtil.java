/*
 * Makes room for the status bar above a toolbar by growing the toolbar's height and top padding by
 * the status bar height. The last height applied is kept in a shared static field.
 */
package app.util;

import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static int statusBarHeight;


    public static void applyDefaultStatusBarInset(View toolbar) {
        setStatusBarInset(toolbar, 50);
    }

    public static void setStatusBarInset(View toolbar, int dpInset) {

        if (toolbar == null || toolbar.getContext() == null) return;

        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            statusBarHeight = ScreenUtil.getStatusBarHeight(toolbar.getContext());
        }
        if(toolbar.getLayoutParams()!=null) {
            //调整toolBar的高度，增加若干距离
            toolbar.getLayoutParams().height = DensityUtil.dpToPx(dpInset) + statusBarHeight;
            StatusBarUtil.statusBarHeight = statusBarHeight;

            toolbar.setPadding(0, statusBarHeight, 0 , 0);
        }

    }

    public static void resetStatusBarInset(View toolbar) {
        setStatusBarInset(toolbar, 0);
    }
}
