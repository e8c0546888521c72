package presenter;

import com.prinoro.mall.entity.ExchangeGoodsListEntity;

import base.BaseView;

/**
 * 享豆兑换商品列表页面回调
 */
public interface ExchangeGoodsListView extends BaseView {
    void onListLoaded(ExchangeGoodsListEntity entity, boolean isLoadMore);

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
     * A failed load, or an empty first page: the empty view when nothing is shown, otherwise the
     * load-more error.
     */
    void onLoadEnd();
}
