/*
 * Decides whether a touch should dismiss the keyboard. It does so only when the focused view is an
 * EditText and the touch lands outside every enabled EditText or clickable view in the given tree.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class TouchUtil {

    public static boolean shouldHideKeyboard(View v,MotionEvent event, View decorView) {
        if (v instanceof EditText) {
            return !isTouchInside(event, decorView);
        }
        return false;
    }

    public static boolean isTouchInside(MotionEvent event, View decorView) {
        if(decorView != null && decorView.isEnabled()) {
            // An EditText or a view with click listeners ends the search at that view, so its own
            // children are never checked.
            if(decorView instanceof EditText || decorView.hasOnClickListeners()) {
                int[] leftTop = {0, 0};
                decorView.getLocationInWindow(leftTop);
                int top = leftTop[1];
                int bottom = top + decorView.getHeight();
                int left = leftTop[0];
                int right = left + decorView.getWidth();
                // Edges count as outside: a view at (100, 200) sized 300 by 50 accepts only x
                // strictly between 100 and 400 and y strictly between 200 and 250. Event
                // coordinates must be in the window's frame.
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    return true;
                } else {
                    return false;
                }
            }else if(decorView instanceof ViewGroup) {
                for(int i =0; i<((ViewGroup) decorView).getChildCount(); i++) {
                    if (isTouchInside(event, ((ViewGroup) decorView).getChildAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
