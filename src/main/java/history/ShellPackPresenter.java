/*
 * Drives a ShellPackView with three independent requests: header info for a given position,
 * received red packets, and sent red packets. Each request runs on the IO scheduler, delivers on
 * the Android main thread, and is kept in the inherited disposables. The received and sent loaders
 * share the single pageIndex field, so a load-more on one list continues from wherever the last
 * call on either list left the counter. Results reach the view only while getView() is non-null.
 */
package history;

import com.prinoro.mall.entity.MyShellPackInfoHeaderEntity;
import com.prinoro.mall.entity.ReceivePackageHistoryEntity;
import com.prinoro.mall.entity.SendPackageHistoryEntity;

import app.user.ApiClient;
import base.BasePresenter;

/**
 * 作为贝壳场数据获取的Presenter
 */

public class ShellPackPresenter extends BasePresenter<ShellPackView> {

    /**
     * 记录当前请求的分页索引
     */
    private int pageIndex = 1;

    public ShellPackPresenter(ShellPackView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取贝壳场基本信息的方法
     */
    public void loadPackInfo(int position) {

        // One unpaged request: position goes straight to getMyRedPacketInfo, and either the entity
        // or the failure is forwarded once. pageIndex is not touched.
        disposables.add(ApiClient.getApiService()
                .getMyRedPacketInfo(position)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<MyShellPackInfoHeaderEntity>() {
                    @Override
                    public void accept(MyShellPackInfoHeaderEntity entity) {
                        if (getView() != null) {
                            getView().showPackInfo(entity);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showPackInfoError();
                        }
                    }
                }));
    }

    /**
     * 用于获取用户的收到红包的记录
     */
    public void loadReceivedHistory(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Fixed copy of the page requested here. The callbacks use it rather than pageIndex, which
        // a later call on either history list may already have changed.
        final int requestedPage = pageIndex;

        disposables.add(ApiClient.getApiService()
                .getMyReceivedRedPackets(pageIndex, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ReceivePackageHistoryEntity>() {
                    @Override
                    public void accept(ReceivePackageHistoryEntity entity) {
                        if (getView() != null) {
                            // An empty first page shows the empty view instead of items. Because 0
                            // < 10, it also triggers showNoMoreData below.
                            if (entity.getContent().size() == 0 && requestedPage == 1) {
                                view.showEmptyView();
                            } else {
                                view.showReceivedItems(entity.getContent(), isLoadMore);
                            }
                            if (requestedPage > 1) {
                                view.hideEmptyView();
                                if (entity.getContent().size() == 0 && pageIndex == requestedPage) {
                                    // Example: received history at page 2 loads more, and page 3
                                    // returns no records, so pageIndex goes back to 2. The check
                                    // skips the step back if another call has since moved the
                                    // counter.
                                    pageIndex--;     // 回退页码
                                }
                            }

                            // Fewer than ten records, for example 4, is taken as the last page.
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

                        // Failures on page 1 keep pageIndex at 1. A failed later page is stepped
                        // back so that the next load-more asks for it again.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;      // 回退页码
                        }
                    }
                }));
    }

    /**
     * 获取用户的发送红包记录
     */
    public void loadSentHistory(final boolean isLoadMore) {
        // Uses the same pageIndex as loadReceivedHistory: a refresh here resets it to 1 for both,
        // and a load-more advances it from its current value.
        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        final int requestedPage = pageIndex;

        disposables.add(ApiClient.getApiService()
                .getMySentRedPackets(pageIndex, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<SendPackageHistoryEntity>() {
                    @Override
                    public void accept(SendPackageHistoryEntity entity) {
                        if (getView() != null) {
                            // Same empty-first-page rule as the received list, but the items go to
                            // showSentItems.
                            if (entity.getContent().size() == 0 && requestedPage == 1) {
                                view.showEmptyView();
                            } else {
                                view.showSentItems(entity.getContent(), isLoadMore);
                            }

                            if (requestedPage > 1) {
                                view.hideEmptyView();
                                if (entity.getContent().size() == 0 && pageIndex == requestedPage) {
                                    pageIndex--;    // 回退页码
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
                        // The step back happens only while pageIndex still equals the failed page,
                        // so a newer refresh or load-more is not undone.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;     // 回退页码
                        }
                    }
                }));
    }
}
