package about;

import com.prinoro.mall.entity.ConfigVersionBean;

import base.BaseView;

public interface AboutView extends BaseView {

    void onVersionLoaded(ConfigVersionBean data);
}
