/*
 * Loads a user's draw records ten at a time for DrawListView. page resets to 1 on a refresh and is
 * advanced before each load more; when a request fails it is stepped back, so the following load
 * more asks for the same page.
 */
package mvp;

import com.prinoro.mall.entity.ProfileDrawListEntity;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人主页 - 抽奖记录（分页）
 */
public class DrawListPresenter extends BasePresenter<DrawListView> {

    private int page = 1;

    public DrawListPresenter(DrawListView view) {
        super(view);
    }

    public void loadDrawRecords(String userId, boolean loadMore) {
        // The 10 in the request and in the size check below must stay equal.
        page = loadMore ? page + 1 : 1;
        disposables.add(ApiClient.getApiService().getLatestDraw(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProfileDrawListEntity>() {
                    @Override
                    public void accept(ProfileDrawListEntity entity) {
                        if (getView() != null) {
                            // An empty first page shows the empty view and still reaches the size
                            // check, so showLoadComplete follows.
                            if (page == 1 && entity.getContent().isEmpty()) {
                                getView().showEmptyView();
                            } else {
                                getView().renderDrawRecords(entity.getContent(), loadMore);
                            }
                            // Each successful page after the first triggers showLoadMoreFailed; a
                            // page under 10 items then adds showLoadComplete, e.g. 4 items on page
                            // 2 gives both, in that order.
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
