/*
 * Navigation callback that ignores found, lost and arrival events. When a route is interrupted, it
 * opens "/login/login" without passing on the blocked route's path or extras.
 */
package app.route;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录导航回调，未登录在跳转到登录界面
 */
public class LoginCallback implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // 跳转登录
        ARouter.getInstance().build("/login/login").navigation();
    }
}
