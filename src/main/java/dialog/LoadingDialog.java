package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * One modal spinner for the whole app. show() replaces a spinner that is still up; dismiss() may be
 * called any number of times, also after the screen is gone.
 */
public final class LoadingDialog {

    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, true);
    }

    /**
     * Needs an activity context; without one (or when the activity is finishing) nothing is shown.
     */
    public static void show(Context context, boolean cancelable) {
        dismiss();
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog loading = new Dialog(activity);
        loading.setOwnerActivity(activity);
        loading.setContentView(new ProgressBar(activity));
        loading.setCancelable(cancelable);
        loading.setCanceledOnTouchOutside(false);
        if (loading.getWindow() != null) {
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loading.show();
        dialog = loading;
    }

    public static void dismiss() {
        Dialog shown = dialog;
        dialog = null;
        if (shown == null || !shown.isShowing()) {
            return;
        }
        Activity owner = shown.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            shown.dismiss();
        } catch (IllegalArgumentException ignored) {
            // the window is already gone with its activity
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
