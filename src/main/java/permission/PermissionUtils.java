package permission;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import callback.PermissionCallback;

/**
 * Same as PermissionHelper, under the name the chat and profile screens import.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * true when the permission is missing.
     */
    public static boolean isDenied(Context context, String permission) {
        return PermissionHelper.isDenied(context, permission);
    }

    /**
     * true when the permission is missing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.hasPermission(context, permission);
    }

    public static void request(Activity activity, PermissionCallback<List<String>> callback, String... permissions) {
        PermissionHelper.request(activity, callback, permissions);
    }

    public static void requestPermission(Activity activity, PermissionCallback<List<String>> callback, String... permissions) {
        PermissionHelper.requestPermission(activity, callback, permissions);
    }
}
