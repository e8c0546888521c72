/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which the package registry here does
 * not serve. Written from the app's callers (BaseApplication, LoginActivity, SettingsActivity,
 * HomePageActivity): a push service that is never reached, so no message ever arrives. Calls only
 * write to the log while debug mode is on.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setBadgeNumber(Context context, int number) {
        log("badge " + number);
    }

    /**
     * sequence tells the caller's results apart; there are none here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        log("alias " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        log("delete alias");
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        log("tags " + tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        log("delete tags " + tags);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
