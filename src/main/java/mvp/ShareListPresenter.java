/*
 * Loads a user's share posts ten at a time for ShareListView, with the same paging as the draw and
 * quiz lists: page is reset to 1 on a refresh, advanced before each load more, and stepped back on
 * failure so the next load more retries it.
 */
package mvp;

import com.prinoro.mall.entity.BaskInSingleBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人主页 - 晒单（分页）
 */
public class ShareListPresenter extends BasePresenter<ShareListView> {

    private int page = 1;

    public ShareListPresenter(ShareListView view) {
        super(view);
    }

    public void loadShareList(String userId, boolean loadMore) {
        page = loadMore ? page + 1 : 1;
        disposables.add(ApiClient.getApiService().getLatestDrawShares(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaskInSingleBean>() {
                    @Override
                    public void accept(BaskInSingleBean entity) {
                        if (getView() != null) {
                            // An empty first page shows the empty view; the size check still runs,
                            // so showLoadComplete is called too.
                            if (page == 1 && entity.getContent().isEmpty()) {
                                getView().showEmptyView();
                            } else {
                                getView().renderShareList(entity.getContent(), loadMore);
                            }
                            // After any successful page past the first, showLoadMoreFailed is
                            // called, then showLoadComplete if fewer than 10 items came, e.g. 10
                            // items on page 3 give only the first.
                            if (page > 1) {
                                getView().showLoadMoreFailed();
                            }
                            if (entity.getContent().size() < 10) {
                                getView().showLoadComplete();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadMoreEnd();
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }
}
