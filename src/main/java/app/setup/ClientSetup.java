package app.setup;

import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * 网络库的全局设置，在创建 Retrofit 之前调用
 */
public class ClientSetup {

    /**
     * 页面关闭后才返回的请求错误已无人接收，只记录下来，不让它变成崩溃
     */
    public static void init() {
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(e -> Log.w("ClientSetup", "undeliverable", e));
        }
    }
}
