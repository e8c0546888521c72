package baskpresenter;

import com.prinoro.mall.entity.BaskInSingleBean;

import app.user.ApiClient;
import bask.BaskListView;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * All shares (晒单) for the share feed of the message tab. The caller passes the page.
 */
public class BaskSinglePresenter extends BasePresenter<BaskListView> {

    public BaskSinglePresenter(BaskListView view) {
        super(view);
    }

    /**
     * GET /draw/shares; a page shorter than size ends load-more.
     */
    public void loadBaskList(int page, final int size, final boolean isLoadMore) {
        disposables.add(ApiClient.getApiService().getDrawShares(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaskInSingleBean>() {
                    @Override
                    public void accept(BaskInSingleBean data) {
                        if (getView() != null) {
                            getView().onBaskLoaded(data, isLoadMore);
                            if (isLoadMore) {
                                getView().onLoadMoreComplete();
                            } else {
                                getView().finishRefreshing();
                            }
                            if (data.getContent() == null || data.getContent().size() < size) {
                                getView().onNoMoreData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (getView() != null) {
                            getView().onLoadError();
                        }
                    }
                }));
    }
}
