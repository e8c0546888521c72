/*
 * Loads the user's quiz results page by page, ten per request, and reports them to a
 * GroupGuessHistoryView. Each loadHistory call resets or advances pageIndex before requesting on
 * the IO scheduler, and results arrive on the main thread. The result callback picks empty view,
 * items and end-of-list, and both callbacks can undo the page advance.
 */
package history;

import com.prinoro.mall.entity.GroupGuessHistoryEntity;

import app.user.ApiClient;
import base.BasePresenter;

/**
 * 用于获取竞猜记录
 */

public class GroupGuessHistoryPresenter extends BasePresenter<GroupGuessHistoryView> {

    /**
     * 记录当前请求的分页索引
     */
    private int pageIndex = 1;

    public GroupGuessHistoryPresenter(GroupGuessHistoryView view) {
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
        // Fixed copy of the page sent with this request. The callbacks compare it with pageIndex
        // to tell whether a newer call has moved it since.
        final int requestedPage = pageIndex;

        disposables.add(ApiClient.getApiService()
                .getMyQuizResults(pageIndex, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<GroupGuessHistoryEntity>() {
                    @Override
                    public void accept(GroupGuessHistoryEntity entity) {
                        if (getView() != null) {
                            // Only an empty first page shows the empty view, and it also gets
                            // showNoMoreData below, since 0 < 10. An empty later page is still
                            // passed to showHistoryItems with isLoadMore true.
                            if (entity.getContent().size() == 0 && requestedPage == 1) {
                                view.showEmptyView();
                            } else {
                                view.showHistoryItems(entity.getContent(), isLoadMore);
                            }

                            if (requestedPage > 1) {
                                view.hideEmptyView();
                                // 如果获取的记录为0，就表示没有下页
                                if (entity.getContent().size() == 0 && pageIndex == requestedPage) {
                                    pageIndex--;     // 回退页码
                                }
                            }
                            // A short page, for example 6 of 10 records, is treated as the last
                            // one.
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
                        // No rollback on page 1 because a refresh already starts from 1. A failed
                        // page 3 drops pageIndex to 2, so the next load-more retries page 3.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;     // 回退页码
                        }
                    }
                }));
    }
}
