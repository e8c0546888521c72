/*
 * Pages through the user's orders ten at a time and runs the per-order actions cancel, confirm
 * receipt and delete for an OrderListView. loadOrders keeps the page counter in pageIndex, which
 * is the only shared state. Each response stamps every order with an absolute end time before the
 * page is handed to the view. The action methods each send one request and, on success, report
 * only the order number back; the response body is not read. All requests run on an IO thread,
 * deliver on the main thread and are held in compositeDisposable.
 */
package app.order;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.MyOrderListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

public class OrderListPresenter extends BasePresenter<OrderListView> {
    /**
     * Holds the 1-based page most recently requested. loadOrders resets it to 1 for a refresh and
     * adds one for a load-more, and the error path rolls back a failed load-more.
     */
    public int pageIndex;

    public OrderListPresenter(OrderListView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * @param isLoadMore  是否加载更多
     * @param orderStatus 订单状态
     */
    public void loadOrders(boolean isLoadMore, final String orderStatus) {
        // pageIndex changes before the request is sent, and the handlers compare against the page
        // captured for this request.
        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // A final copy is needed because pageIndex may change again before this response arrives.
        // The handlers decide between refresh and load-more from this value.
        final int requestedPage = pageIndex;
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getMyOrders(pageIndex, 10, orderStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MyOrderListEntity>() {
                            @Override
                            public void accept(MyOrderListEntity entity) {
                                if (getView() != null) {
                                    // An empty first page means there are no orders at all. An
                                    // empty later page still goes to showOrders as an empty list.
                                    if (entity.getContent().size() == 0 && requestedPage == 1) {
                                        view.showEmpty();
                                    } else {
                                        long currentTime = System.currentTimeMillis();
                                        for (int i = 0; i < entity.getContent().size(); i++) {
                                            // Converts seconds into an absolute millisecond
                                            // deadline: closeAfterSeconds 900 with currentTime
                                            // 1,000,000 gives 900 * 1000 + 1,000,000 = 1,900,000.
                                            // The long literal keeps the multiplication in long
                                            // arithmetic.
                                            entity.getContent().get(i)
                                                    .setEndTimeStamp(entity.getContent().get(i).getCloseAfterSeconds() * 1000L + currentTime);
                                        }

                                        view.showOrders(entity.getContent(), isLoadMore);
                                    }
                                    // Ends whichever indicator the request started: page 2 or
                                    // later finishes load-more, and page 1 finishes refresh.
                                    if (requestedPage > 1) {
                                        view.finishLoadMore();
                                    } else {
                                        view.finishRefresh();
                                    }
                                    // Fewer items than the page size of 10 means there are no
                                    // further pages. For example, 7 items on page 3 triggers
                                    // showNoMore, and so does an empty later page.
                                    if (entity.getContent().size() < 10) {
                                        view.showNoMore();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    getView().showError();
                                    getView().finishRefresh();
                                }
                                // Undoes the increment so the next load-more asks for the same
                                // page again. If page 2 fails while pageIndex is still 2,
                                // pageIndex drops back to 1. If a refresh or another load-more has
                                // moved pageIndex in the meantime, it is left alone.
                                if (requestedPage > 1 && pageIndex == requestedPage) {
                                    pageIndex--;
                                }
                            }
                        }));
    }

    /**
     * Sends the order number as the updateOrder argument and again, together with the reason, in
     * the body built by RequestParams. Success calls onOrderCancelled with that number.
     */
    public void cancelOrder(final String orderNumber, String reason) {
        RequestParams params = new RequestParams();
        params.putString("orderId", orderNumber);
        params.putString("reason", reason);
        compositeDisposable.add(ApiClient.getApiService()
                .updateOrder(orderNumber, params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        handleCancelResult(orderNumber, baseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void confirmReceipt(final String orderNumber) {
        compositeDisposable.add(ApiClient.getApiService()
                .confirmOrder(orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        handleConfirmResult(orderNumber, baseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void deleteOrder(final String orderNumber) {
        compositeDisposable.add(ApiClient.getApiService()
                .deleteOrder(orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(final BaseEntity baseEntity) {
                        handleDeleteResult(orderNumber, baseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    private void handleDeleteResult(String orderNumber, BaseEntity baseEntity) {
        if (getView() != null) {
            getView().onOrderDeleted(orderNumber);
        }
    }

    private void handleConfirmResult(String orderNumber, BaseEntity baseEntity) {
        if (getView() != null) {
            getView().onOrderConfirmed(orderNumber);
        }
    }

    private void handleCancelResult(String orderNumber, BaseEntity baseEntity) {
        if (getView() != null) {
            getView().onOrderCancelled(orderNumber);
        }
    }

}
