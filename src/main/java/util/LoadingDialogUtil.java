package util;

import android.content.Context;

import dialog.LoadingDialog;

/**
 * Same spinner as dialog.LoadingDialog, under the name the address presenter imports.
 */
public final class LoadingDialogUtil {

    private LoadingDialogUtil() {
    }

    public static void show(Context context, boolean cancelable) {
        LoadingDialog.show(context, cancelable);
    }

    public static void dismiss() {
        LoadingDialog.hide();
    }
}
