/*
 * Resolves a fragment class to a URL string through a static lookup table, and falls back to the
 * class's fully qualified name when no entry exists.
 */
package app.home.menu;

import android.text.TextUtils;

import com.prinoro.mall.module.index.IndexFragment;

import java.util.HashMap;

public class FragmentUrls {
    public static HashMap<Class, String> urlMap = new HashMap<>();

    static {
        urlMap.put(IndexFragment.class, "URL/home");
    }

    public static String getUrl(Class fragmentClass) {
        String url = urlMap.get(fragmentClass);
        if (TextUtils.isEmpty(url)) {
            return fragmentClass.getName();
        }
        return url;
    }

}
