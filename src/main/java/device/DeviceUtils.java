/*
 * Static checks for screens: whether the app may post notifications, via
 * NotificationManagerCompat, and whether the message page header should hide, which is whenever
 * UserSession reports no login.
 */
package device;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.user.UserSession;

public class DeviceUtils {

    /**
     * 是否开启了通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 消息页顶部（用户名、晒单/消息切换）未登录时隐藏
     */
    public static boolean shouldHideHeader(Context context) {
        return !UserSession.getInstance().isLoggedIn();
    }
}
