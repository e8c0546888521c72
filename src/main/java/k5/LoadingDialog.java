package k5;

import android.content.Context;

/**
 * Same spinner as dialog.LoadingDialog, under the name the order presenters import.
 */
public final class LoadingDialog {

    private LoadingDialog() {
    }

    public static void show(Context context) {
        dialog.LoadingDialog.show(context);
    }

    public static void show(Context context, boolean cancelable) {
        dialog.LoadingDialog.show(context, cancelable);
    }

    public static void dismiss() {
        dialog.LoadingDialog.hide();
    }
}
