/*
 * Loads the user's draw results ten records per page and hands them to a GroupDrawHistoryView.
 * loadHistory restarts at page 1 or advances pageIndex, requests on the IO scheduler, and handles
 * the result on the Android main thread, keeping the subscription in the inherited disposables.
 * pageIndex is the only state kept between calls, and the callbacks step it back when a later page
 * is empty or fails.
 */
package history;

import com.prinoro.mall.entity.GroupDrawHistoryEntity;

import app.user.ApiClient;
import base.BasePresenter;

/**
 * 用于获取开奖记录
 */

public class GroupDrawHistoryPresenter extends BasePresenter<GroupDrawHistoryView> {

    private int pageIndex = 1;

    public GroupDrawHistoryPresenter(GroupDrawHistoryView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    public void loadHistory(final boolean isLoadMore) {

        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Captured so that the callbacks judge the page this request asked for, even if a newer
        // call has already moved pageIndex.
        final int requestedPage = pageIndex;

        disposables.add(ApiClient.getApiService()
                .getMyDrawResult(pageIndex, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<GroupDrawHistoryEntity>() {
                    @Override
                    public void accept(GroupDrawHistoryEntity entity) {
                        if (getView() != null) {
                            if (entity.getContent().size() == 0 && requestedPage == 1) {
                                view.showEmptyView();
                            } else {
                                view.showHistoryItems(entity.getContent(), isLoadMore);
                            }

                            if (requestedPage > 1) {
                                view.hideEmptyView();
                                // 如果获取的记录为0，就表示没有下页
                                if (entity.getContent().size() == 0 && pageIndex == requestedPage) {
                                    // Example: a load-more moves pageIndex from 1 to 2, and page 2
                                    // comes back empty, so pageIndex returns to 1 and the next
                                    // load-more asks for page 2 again. The equality check keeps a
                                    // newer call's change.
                                    pageIndex--;
                                }
                            }

                            if (entity.getContent().size() < 10) {
                                view.showNoMoreData();
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadError();
                        }

                        // Only a failed later page is rolled back so that it can be retried. A
                        // failed first page leaves pageIndex at 1.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                    }
                }));
    }
}
