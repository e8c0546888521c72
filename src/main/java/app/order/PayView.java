/*
 * View contract for the payment screen: payment parameters, the balance-payment result, the
 * available channels, the issued pay id and the order detail. PayPresenter calls each of these on
 * the main thread.
 */
package app.order;

import com.prinoro.mall.entity.BalancePayResultEntity;
import com.prinoro.mall.entity.OrderDetailEntity;
import com.prinoro.mall.entity.PayChannelEntity;
import com.prinoro.mall.entity.PayIdEntity;
import com.prinoro.mall.entity.PayInfoBean;

import java.util.List;

import base.BaseView;

public interface PayView extends BaseView {

    /**
     * 显示支付参数
     */
    void showPayInfo(PayInfoBean bean);

    void showBalancePayResult(BalancePayResultEntity result);

    void showPayChannels(List<PayChannelEntity> list);

    void showPayId(PayIdEntity bean);

    void showOrderDetail(OrderDetailEntity bean);
}
