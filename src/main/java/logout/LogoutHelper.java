package logout;

import android.app.Activity;

import dialog.LoadingDialog;

/**
 * 退出登录时的加载框：延时退出前显示，退出完成后关闭
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void prepareLogout(Activity activity) {
        LoadingDialog.show(activity);
    }

    public static void finishLogout() {
        LoadingDialog.hide();
    }
}
