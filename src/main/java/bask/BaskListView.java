package bask;

import com.prinoro.mall.entity.BaskInSingleBean;

/**
 * Callbacks of baskpresenter.BaskSinglePresenter for the share feed of the message tab, under the
 * names that screen implements; they take contract.BaskListView's calls. The screen keeps its own
 * page number and steps it back in onLoadError.
 */
public interface BaskListView extends contract.BaskListView {

    void onBaskLoaded(BaskInSingleBean resultList, boolean isLoadMore);

    void finishRefreshing();

    void onLoadError();

    void onNoMoreData();

    @Override
    default void onBaskListLoaded(BaskInSingleBean data, boolean isLoadMore) {
        onBaskLoaded(data, isLoadMore);
    }

    @Override
    default void stopRefresh() {
        finishRefreshing();
    }

    @Override
    default void onLoadFailed() {
        onLoadError();
    }

    @Override
    default void onLoadMoreEnd() {
        onNoMoreData();
    }
}
