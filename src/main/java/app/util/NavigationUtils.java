package app.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.LoginCallback;

/**
 * Shortcuts to often opened pages.
 */
public class NavigationUtils {

    /**
     * The signed-in user's own profile page (login first when signed out).
     */
    public static void openUserPage(Activity activity) {
        ARouter.getInstance().build("/user/profile/detail").navigation(activity, new LoginCallback());
    }
}
