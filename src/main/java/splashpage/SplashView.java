/*
 * Two callbacks for the config request: one for the loaded config and one for a failure.
 */
package splashpage;

import base.BaseView;

import com.prinoro.mall.entity.ConfigVersionBean;

public interface SplashView extends BaseView {

    /**
     * 配置（版本、功能开关）加载成功
     */
    void onConfigLoaded(ConfigVersionBean configVersionBean);

    /**
     * 配置加载失败
     */
    void onConfigFailed();
}
