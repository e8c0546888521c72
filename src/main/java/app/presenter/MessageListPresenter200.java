/*
 * Drives one paged message list for category 200 and clears unread state through markMessageRead.
 * loadMessages keeps the public page counter across calls: a refresh sets it to 1, a load-more
 * adds one, and a failed load-more takes it back. Every page goes to MessageListView200. Each
 * request subscribes on the computation scheduler, observes on the main thread, and is held in the
 * inherited compositeDisposable.
 */
package app.presenter;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.MessageListEntity;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.user.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

/**
 * Pages through getMessagesByCategory(200, page, 10) for its view.
 */
public class MessageListPresenter200 extends BasePresenter<MessageListView200> {
    /**
     * Page number of the most recent request, 1-based. It is 0 until the first load, so an initial
     * load-more requests page 1.
     */
    public int page;

    public MessageListPresenter200(MessageListView200 view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * False reloads from page 1 and true fetches the next page. Results arrive after
     * observeOn(AndroidSchedulers.mainThread()).
     */
    public void loadMessages(final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }
        // Captured now, because page may move again through another call before this response
        // comes back.
        final int requestPage = page;
        compositeDisposable.add(ApiClient.getApiService().getMessagesByCategory(200, page, 10)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageListEntity>() {
                    @Override
                    public void accept(MessageListEntity entity) {
                        if (getView() != null) {
                            // Only page 1 can produce the empty state. An empty page 3, for
                            // instance, goes to showList and leaves earlier items shown.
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
                            // The end is detected when fewer than 10 items arrive. A full page of
                            // 10 therefore leaves load-more open, even if it happens to be the
                            // last.
                            if (entity.getContent().size() < 10) {
                                view.showNoMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure the view gets showLoadError and finishRefresh, whichever kind
                        // of load this was.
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

    /**
     * Sends two independent requests, for categories 200 and 700, each with its own subscription,
     * so a failure of one does not stop the other. Both replies and errors are ignored.
     */
    public void markRead() {
        compositeDisposable.add(ApiClient.getApiService().markMessageRead(200)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity e) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
        compositeDisposable.add(ApiClient.getApiService().markMessageRead(700)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity e) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }
}
