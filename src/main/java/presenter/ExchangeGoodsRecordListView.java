package presenter;

import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;

import base.BaseView;

/**
 * 享豆兑换记录页面回调
 */
public interface ExchangeGoodsRecordListView extends BaseView {
    void onListLoaded(boolean isLoadMore, ExchangeGoodsOrderDataBean dataBean);

    void showNoData();

    void finishRefresh();

    /**
     * Marks the current page as loaded.
     */
    void onLoadComplete();

    /**
     * Marks the list as fully loaded.
     */
    void onLoadFail();

    /**
     * A failed load: the error view when nothing is shown, otherwise the load-more error.
     */
    void onLoadEnd();

    void onDeleteSuccess(String id);

    void onReceiveSuccess(String id);
}
