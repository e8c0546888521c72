/*
 * Callbacks for the exchange goods order detail: the order data, and delete or receive success
 * with the order id.
 */
package presenter;

import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;

import base.BaseView;

/**
 * 享豆兑换订单详情页面回调
 */
public interface ExchangeGoodsOrderDetailView extends BaseView {
    void showOrderDetail(ExchangeGoodsOrderDataBean.DataBean orderData);

    void onDeleteSuccess(String id);

    void onReceiveSuccess(String id);
}
