/*
 * Callback for the exchange order page, handed one HTML string.
 */
package n4;

import base.BaseView;

/**
 * 兑换订单页面回调
 */
public interface ExchangeOrderView extends BaseView {
    void showContent(String htmlStr);
}
