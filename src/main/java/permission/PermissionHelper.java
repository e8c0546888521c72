/*
 * Checks and requests Android runtime permissions from any context that wraps a FragmentActivity.
 * request filters out what is already granted, then adds a headless RequestFragment carrying the
 * callback and the missing list. The fragment asks the system in onCreate, receives the answer and
 * removes itself before calling back. Nothing is stored in static state, so each request gets its
 * own fragment.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.PermissionCallback;
import callback.ResultCallback;

/**
 * Runtime permissions. isDenied/hasPermission answer true when the permission is NOT granted.
 * A request asks the system for the permissions still missing and calls the callback with the
 * requested list once all of them are granted; a denial calls nothing.
 */
public final class PermissionHelper {

    private static final String TAG = "permission.PermissionHelper";

    private PermissionHelper() {
    }

    /**
     * true when the permission is missing.
     */
    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same as isDenied: true when the permission is missing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return isDenied(context, permission);
    }

    public static void request(Context context, ResultCallback<List<String>> callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isDenied(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With nothing missing the callback runs at once, on the calling thread, with every
            // requested permission.
            callback.onResult(Arrays.asList(permissions));
            return;
        }
        FragmentActivity activity = findActivity(context);
        // No FragmentActivity, a finishing one or a destroyed fragment manager ends the request
        // quietly: the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // The callback receives the full requested list, including permissions that were already
        // held.
        fragment.granted = Arrays.asList(permissions);
        fragment.missing = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static void requestPermission(Activity activity, PermissionCallback<List<String>> callback, String... permissions) {
        // PermissionCallback is passed where a ResultCallback is expected, so it must extend or
        // implement ResultCallback.
        request((Context) activity, callback, permissions);
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until a FragmentActivity is found;
        // a chain that ends in a plain Context without one gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Invisible fragment that receives the system's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e1;

        /**
         * These fields are set directly before the fragment is added and are not saved in a
         * Bundle, so a fragment recreated by the system has them null.
         */
        ResultCallback<List<String>> callback;
        List<String> granted;
        String[] missing;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated by the system without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Starts false for an empty result array, so a request with no results counts as
            // denied; otherwise every entry must be PERMISSION_GRANTED.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            ResultCallback<List<String>> target = callback;
            // Cleared before removal so a second delivery of the result cannot call back twice.
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (allGranted && target != null) {
                target.onResult(granted);
            }
        }
    }
}
