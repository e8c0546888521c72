/*
 * Route interceptor that the router runs before each navigation. Logged-in users always continue.
 * Logged-out users continue only to paths on a fixed allow list and are interrupted everywhere
 * else. The interrupt reaches the navigation callback, such as LoginRedirectCallback in UrlRouter,
 * which then opens the login page.
 */
package app.route;

import android.content.Context;

import app.user.UserSession;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 登录拦截
 */
@Interceptor(name = "登录拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only the path is compared; query extras play no part in the decision.
        String path = postcard.getPath();
        if (UserSession.getInstance().isLoggedIn()) {
            callback.onContinue(postcard);// 已经登录了，让路由器继续处理
            return;
        }

        // Matching is exact on the whole path, so a longer path such as "/product/detail/x" still
        // needs login. "/login/login" is listed so the login page itself is never blocked.
        switch (path) {
            case "/point/buy/list":
            case "/lucky/won/notice/list":
            case "/lottery/product/detail":

            case "/product/search":
            case "/lucky/bask/single":
            case "/product/category/list":
            case "/lottery/index":

            case "/goods/detail/image/list":
            case "/settings/about":
            case "/mine/bask/in/single/detail":

            case "/goods/detail/image":
            case "/lottery/product/join/detail":
            case "/activity/message":

            case "/mine/contact":
            case "/single/push/detail":
            case "/web/view":

            case "/mine/settings":
            case "/exchange/goods/list":
            case "/waiting/draw":

            case "/login/login":
            case "/product/detail":
            case "/lottery/all/product":
                // 在此列表内不需要登录，让路由器继续处理
                callback.onContinue(postcard);
                break;
            default:
                // 其他页面需要登录，拦截路由
                callback.onInterrupt(null);
                break;
        }
    }
}
