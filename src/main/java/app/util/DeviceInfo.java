package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.UUID;

import app.user.UserSession;

/**
 * Device facts for requests, the app version, and the activity currently in front.
 */
public class DeviceInfo {

    private static Application application;
    private static String topActivityName;

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppVersion() {
        return application != null ? AppInfoUtils.getVersionName(application) : "";
    }

    /**
     * Fully qualified class name of the last resumed activity; null before trackActivities ran.
     */
    public static String getTopActivityName() {
        return topActivityName;
    }

    /**
     * Starts following which activity is resumed; later calls do nothing.
     */
    public static void trackActivities(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Makes a new random id and stores it as the session's uuid.
     */
    public static void createAndStoreUuid() {
        UserSession.getInstance().setUuid(UUID.randomUUID().toString());
    }
}
