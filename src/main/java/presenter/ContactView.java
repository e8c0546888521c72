/*
 * Callback for the contact page, handed the service configuration bean.
 */
package presenter;

import com.prinoro.mall.entity.WechatServiceBean;

import base.BaseView;

/**
 * 联系客服页面回调
 */
public interface ContactView extends BaseView {
    void showWechatService(WechatServiceBean data);
}
