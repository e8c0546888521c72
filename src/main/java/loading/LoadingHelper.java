package loading;

import android.content.Context;

import dialog.LoadingDialog;

/**
 * Same spinner as dialog.LoadingDialog, under the name the account presenters import.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    public static void showLoading(Context context) {
        LoadingDialog.show(context);
    }

    public static void showLoading(Context context, boolean cancelable) {
        LoadingDialog.show(context, cancelable);
    }

    public static void hideLoading() {
        LoadingDialog.hide();
    }
}
