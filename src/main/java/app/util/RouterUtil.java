package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity lookups.
 */
public class RouterUtil {

    /**
     * The manifest's launcher activity; null when it can't be found.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getLaunchActivityClass(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
