/*
 * Shows centred toasts through the com.hjq.toast library, and skips messages that carry no useful
 * text.
 */
package app.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ToastUtil {

    /**
     * Exact strings that are never shown, the error words included; they are matched
     * case-sensitively as listed.
     */
    public static List<String> successMessages = new ArrayList<>();

    static {
        successMessages.add("SUCCESS");
        successMessages.add("success");
        successMessages.add("ERROR");
        successMessages.add("error");
    }

    public static boolean isIgnorableMessage(String message) {
        if (StringUtil.isBlank(message)) {
            return true;
        } else {
            return successMessages.contains(message);
        }
    }

    public static void showToast(String msg) {
        showToastWithDuration(msg, 0);
    }

    public static void showToastWithDuration(String msg, int duration) {
        if (isIgnorableMessage(msg)) {
            return;
        }
        // The duration is set on the library's toast before showing; showToast passes 0, the value
        // of Toast.LENGTH_SHORT.
        com.hjq.toast.ToastUtils.getToast().setDuration(duration);
        View view = com.hjq.toast.ToastUtils.getView();
        // The message TextView may be absent from the view, hence the null check.
        TextView mView = view.findViewById(android.R.id.message);
        if (mView != null) {
            mView.setGravity(Gravity.CENTER_HORIZONTAL);//居中
        }
        com.hjq.toast.ToastUtils.show(msg);
    }
}
