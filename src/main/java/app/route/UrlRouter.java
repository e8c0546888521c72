/*
 * Turns a URL-like string into a router navigation. The text before '?' becomes the route path,
 * and each query pair becomes a typed extra. Navigation then runs on the application context with
 * LoginRedirectCallback, so an interrupted route leads to the login page. The singleton is created
 * on first use with double-checked locking.
 */
package app.route;

import com.alibaba.android.arouter.facade.Postcard;
import com.prinoro.mall.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

public class UrlRouter {
    public static UrlRouter instance;

    public static UrlRouter getInstance() {
        if (instance == null) {
            synchronized (UrlRouter.class) {
                if (instance == null) {
                    instance = new UrlRouter();
                }
            }
        }
        return instance;
    }

    public void navigate(String url) {
        try {
            if (url.contains("?")) {
                String path = url.substring(0, url.indexOf('?'));
                Postcard postcard = ARouter.getInstance().build(path);
                String[] ps = url.substring(url.indexOf('?') + 1).split("&");
                for (int i = 0; i < ps.length; i++) {
                    // Each pair must read key=value_type, and the value runs from the first '=' to
                    // the last '_'. For example, "name=a_b_s" gives the string "a_b". A pair
                    // lacking '=' or '_' throws, and the catch below then abandons the whole
                    // navigation.
                    String key = ps[i].substring(0, ps[i].indexOf('='));
                    String value = ps[i].substring(ps[i].indexOf('=') + 1, ps[i].lastIndexOf('_'));
                    String type = ps[i].substring(ps[i].lastIndexOf('_') + 1);
                    // The suffix after the last '_' picks the type: s is string, b is boolean
                    // (true only for "1"), i is int and l is long. For example, "id=42_i" adds int
                    // 42 under "id". Any other suffix is skipped, and a bad number throws.
                    if ("s".equals(type)) {
                        postcard.withString(key, value);
                    } else if ("b".equals(type)) {
                        postcard.withBoolean(key, "1".equals(value));
                    } else if ("i".equals(type)) {
                        postcard.withInt(key, Integer.parseInt(value));
                    } else if ("l".equals(type)) {
                        postcard.withLong(key, Long.parseLong(value));
                    }
                }
                postcard.navigation(BaseApplication.getInstance(), new LoginRedirectCallback());
            } else {
                ARouter.getInstance().build(url).navigation(BaseApplication.getInstance(), new LoginRedirectCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
