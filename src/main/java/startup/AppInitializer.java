/*
 * Holds one static setup step that hands the Application to the toast library.
 */
package startup;

import android.app.Application;

import com.hjq.toast.ToastUtils;

/**
 * 应用启动时初始化第三方组件（在 ARouter 之后调用）
 */
public class AppInitializer {

    public static void init(Application application) {
        // 吐司框架要先初始化才能使用（ToastUtil）
        ToastUtils.init(application);
    }
}
