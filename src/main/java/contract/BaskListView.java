package contract;

import com.prinoro.mall.entity.BaskInSingleBean;

import base.BaseView;

/**
 * Callbacks of a paged share (晒单) list. The screen keeps its own page number and steps it back
 * in onLoadFailed.
 */
public interface BaskListView extends BaseView {

    void onBaskListLoaded(BaskInSingleBean data, boolean isLoadMore);

    void stopRefresh();

    void onLoadFailed();

    void onLoadMoreEnd();

    void onLoadMoreComplete();
}
