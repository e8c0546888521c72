package app.route;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录导航回调，跳转到登录界面
 */
public class LoginRedirectCallback implements NavigationCallback {

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    /**
     * Carries the interrupted route's extras and path to login, so login can return to where the
     * user was heading.
     */
    @Override
    public void onInterrupt(Postcard postcard) {
        // 跳转登录，带上原参数和原路径（redirect_url）
        String path = postcard.getPath();
        Bundle extras = postcard.getExtras();
        // extras come first and redirect_url is set after, so a "redirect_url" extra is replaced
        // by the path.
        ARouter.getInstance().build("/login/login").with(extras).withString("redirect_url", path).navigation();
    }
}
