/*
 * Reads a string value from the application's manifest meta-data by key.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetaDataUtil {

    public static String getMetaData(Context context, String key) {
        // A null Context or empty key returns null; past this check the result is never null.
        if (context == null || TextUtils.isEmpty(key)) return null;
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    Bundle bundle = appInfo.metaData;
                    if (bundle != null) {
                        // getString returns null when the key is absent or its value is not a
                        // string.
                        result = bundle.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // A missing value or a failed lookup falls back to a fixed default.
        if (result == null) {
            result = "beibei";
        }
        return result;
    }


}
