/*
 * Three public loaders pick an endpoint and hand its Observable to one shared load method, which
 * runs it on the IO scheduler and reports to the view on the Android main thread. The presenter
 * keeps no page or list state, so retrying a failed page is up to the caller.
 */
package presenter;

import com.prinoro.mall.entity.BaskInSingleBean;

import app.user.ApiClient;
import base.BasePresenter;
import contract.BaskListView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Share (晒单) lists: all shares, the shares of one product, or the user's own. The caller passes
 * the page.
 */
public class BaskSinglePresenter extends BasePresenter<BaskListView> {

    public BaskSinglePresenter(BaskListView view) {
        super(view);
    }

    /**
     * GET /draw/shares.
     */
    public void loadBaskList(int page, int size, boolean isLoadMore) {
        load(ApiClient.getApiService().getDrawShares(page, size), size, isLoadMore);
    }

    /**
     * GET /draw/goodShares for one product.
     */
    public void loadGoodsBaskList(int page, int size, String goodsId, boolean isLoadMore) {
        load(ApiClient.getApiService().getGoodShares(page, size, goodsId), size, isLoadMore);
    }

    /**
     * GET /personal/share: the user's own shares.
     */
    public void loadList(int page, int size, boolean isLoadMore) {
        load(ApiClient.getApiService().getShareList(page, size), size, isLoadMore);
    }

    /**
     * A page shorter than size ends load-more; a failure goes to onLoadFailed.
     */
    private void load(Observable<BaskInSingleBean> request, final int size, final boolean isLoadMore) {
        // Each call adds its own subscription to disposables; overlapping calls are not cancelled
        // or ordered against each other here.
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaskInSingleBean>() {
                    @Override
                    public void accept(BaskInSingleBean data) {
                        // There is no empty-view branch: an empty first page still goes to
                        // onBaskListLoaded, then stopRefresh and onLoadMoreEnd.
                        if (getView() != null) {
                            getView().onBaskListLoaded(data, isLoadMore);
                            // The caller's flag, not the page number, decides between
                            // onLoadMoreComplete and stopRefresh.
                            if (isLoadMore) {
                                getView().onLoadMoreComplete();
                            } else {
                                getView().stopRefresh();
                            }
                            // Null content also ends load-more; with size 10, a page of 7 ends it
                            // and a page of 10 does not.
                            if (data.getContent() == null || data.getContent().size() < size) {
                                getView().onLoadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failure calls neither stopRefresh nor onLoadMoreComplete.
                        if (getView() != null) {
                            getView().onLoadFailed();
                        }
                    }
                }));
    }
}
