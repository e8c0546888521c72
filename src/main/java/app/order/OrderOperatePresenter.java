/*
 * Runs actions on a single order (cancel, confirm receipt and delete) and loads its detail for an
 * OrderOperateView. Each method sends one API request on an IO thread, observes on the main thread
 * and adds the subscription to compositeDisposable. Results are forwarded through private handlers
 * that check getView() for null. The action handlers ignore the returned BaseEntity and only
 * signal success, while the detail handler passes the OrderDetailEntity to showOrderDetail. Unlike
 * in OrderListPresenter, the success callbacks carry no order id, so the view is not told which
 * order succeeded.
 */
package app.order;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.OrderDetailEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

public class OrderOperatePresenter extends BasePresenter<OrderOperateView> {
    public OrderOperatePresenter(OrderOperateView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * orderId goes to updateOrder directly and, together with reason, into the body that
     * RequestParams builds under the keys orderId and reason.
     */
    public void cancelOrder(String orderId, String reason) {
        RequestParams params = new RequestParams();
        params.putString("orderId", orderId);
        params.putString("reason", reason);
        compositeDisposable.add(ApiClient.getApiService()
                .updateOrder(orderId, params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        handleCancelSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * Confirms receipt using the order id alone; no request body is built.
     */
    public void confirmReceipt(String orderId) {
        compositeDisposable.add(ApiClient.getApiService()
                .confirmOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        handleConfirmSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void deleteOrder(String orderId) {
        compositeDisposable.add(ApiClient.getApiService()
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(final BaseEntity entity) {
                        handleDeleteSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * Fetches the detail by order number and hands the entity to the view unchanged.
     */
    public void fetchOrderDetail(String orderNumber) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getOrderDetail(orderNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<OrderDetailEntity>() {
                            @Override
                            public void accept(OrderDetailEntity bean) {
                                handleOrderDetail(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }


    /**
     * The response entity is received but not read; reaching this handler alone counts as success.
     */
    private void handleDeleteSuccess(BaseEntity entity) {
        if (getView() != null) {
            getView().onDeleteSuccess();
        }
    }

    private void handleConfirmSuccess(BaseEntity entity) {
        if (getView() != null) {
            getView().onConfirmSuccess();
        }
    }

    private void handleCancelSuccess(BaseEntity entity) {
        if (getView() != null) {
            getView().onCancelSuccess();
        }
    }

    private void handleOrderDetail(OrderDetailEntity bean) {
        if (getView() != null) {
            getView().showOrderDetail(bean);
        }
    }
}
