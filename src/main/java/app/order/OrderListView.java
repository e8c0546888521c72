/*
 * Screen contract for the paged order list: page delivery, refresh and load-more indicators,
 * end-of-list and error states, and per-order action results keyed by order number.
 */
package app.order;

import com.prinoro.mall.entity.MyOrderListSubEntity;

import java.util.List;

import base.BaseView;

public interface OrderListView extends BaseView {


    void showEmpty();

    void showOrders(List<MyOrderListSubEntity> result, boolean isLoadMore);

    void finishRefresh();

    void finishLoadMore();

    void showNoMore();


    void showError();

    void onOrderCancelled(String orderNumber);

    void onOrderConfirmed(String orderNumber);

    void onOrderDeleted(String orderNumber);
}
