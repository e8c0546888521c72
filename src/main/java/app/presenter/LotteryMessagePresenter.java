/*
 * Feeds a refreshable, load-more list of won messages to LotteryMessageView. The public page
 * counter carries over between calls: a refresh resets it to 1, a load-more advances it, and a
 * failed load-more rolls it back. Requests run on the computation scheduler, results arrive on the
 * main thread, and each subscription joins the inherited compositeDisposable.
 */
package app.presenter;

import com.prinoro.mall.entity.LotteryMessageBean;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.user.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

/**
 * Pages through getWonMessages with twenty items per page.
 */
public class LotteryMessagePresenter extends BasePresenter<LotteryMessageView> {

    /**
     * 1-based page of the latest request. It starts at 0, so a first call with isLoadMore true
     * asks for page 1.
     */
    public int page;

    public LotteryMessagePresenter(LotteryMessageView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    public void loadLotteryMessages(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }
        // Frozen for this request, because a later refresh or load-more can change page before
        // this response arrives.
        final int requestPage = page;
        compositeDisposable.add(ApiClient.getApiService().getWonMessages(page, 20)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LotteryMessageBean>() {
                    @Override
                    public void accept(LotteryMessageBean entity) {
                        if (getView() != null) {
                            // Only an empty first page counts as empty. An empty later page still
                            // goes to showList with isLoadMore true.
                            if (entity.getContent().size() == 0 && requestPage == 1) {
                                view.showEmpty();
                            } else {
                                view.showList(entity.getContent(), isLoadMore);
                            }
                            if (requestPage > 1) {
                                view.finishLoadMore();
                            } else {
                                view.finishRefresh();
                            }
                            // A short page marks the end. For example, 13 items on page 3 are
                            // appended, the load-more ends, and then no-more is shown. An empty
                            // page 1 also reaches this point, after showEmpty.
                            if (entity.getContent().size() < 20) {
                                view.showNoMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (getView() != null) {
                            getView().showLoadError();
                            getView().finishRefresh();
                        }
                        // step back so the failed page is requested again
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                }));
    }
}
