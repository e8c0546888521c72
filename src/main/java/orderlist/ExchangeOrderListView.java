/*
 * Callbacks for the prize order list: loaded pages, the empty state, load-more and refresh states,
 * and an event posted after a receipt is confirmed.
 */
package orderlist;

import com.prinoro.mall.entity.ExchangeOrderDataBean;

import base.BaseView;

/**
 * 奖品订单列表页面回调
 */
public interface ExchangeOrderListView extends BaseView {
    void onDataLoaded(boolean isLoadMore, ExchangeOrderDataBean orderDataBean);

    void showEmpty();

    void onLoadMoreEnd();

    void onLoadMoreComplete();

    /**
     * Called when a page fails to load.
     */
    void onLoadMore();

    void finishRefresh();

    void postRefreshEvent();
}
