package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.user.UserSession;

/**
 * App version and network state.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Stores the network type ("wifi", "mobile" or "none") and the Wi-Fi name in UserSession; the
     * request parameters send them as netType and wifi.
     */
    public static void initAppInfo(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            UserSession.getInstance().setNetworkType("none");
            return;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            UserSession.getInstance().setNetworkType("wifi");
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi != null ? wifi.getConnectionInfo() : null;
                if (wifiInfo != null && wifiInfo.getSSID() != null) {
                    UserSession.getInstance().setSsidName(wifiInfo.getSSID().replace("\"", ""));
                }
            } catch (SecurityException ignored) {
                // no permission to read the Wi-Fi name
            }
        } else {
            UserSession.getInstance().setNetworkType("mobile");
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
