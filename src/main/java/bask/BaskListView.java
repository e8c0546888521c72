package bask;

import com.prinoro.mall.entity.BaskInSingleBean;

import base.BaseView;

/**
 * Callbacks of baskpresenter.BaskSinglePresenter for the share feed of the message tab. The
 * screen keeps its own page number and steps it back in onLoadError.
 */
public interface BaskListView extends BaseView {

    void onBaskLoaded(BaskInSingleBean resultList, boolean isLoadMore);

    void finishRefreshing();

    void onLoadError();

    void onNoMoreData();

    void onLoadMoreComplete();
}
