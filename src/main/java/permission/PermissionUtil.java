package permission;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import callback.PermissionCallback;

/**
 * Same as PermissionHelper, under the name the contact screen imports.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * true when the permission is missing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.hasPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, PermissionCallback<List<String>> callback, String... permissions) {
        PermissionHelper.requestPermission(activity, callback, permissions);
    }
}
