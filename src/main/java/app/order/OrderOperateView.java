/*
 * View contract for one order: three action-success signals and the loaded order detail.
 */
package app.order;

import com.prinoro.mall.entity.OrderDetailEntity;

import base.BaseView;

public interface OrderOperateView extends BaseView {

    void onDeleteSuccess();

    void onCancelSuccess();

    void onConfirmSuccess();

    void showOrderDetail(OrderDetailEntity bean);
}
