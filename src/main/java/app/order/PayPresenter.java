/*
 * Backs the payment screen. It loads the order detail and the payment channels for a business
 * type, obtains a pay id for an order, and then either pays from balance with payOrder or fetches
 * payment parameters for a pay type with fetchPayInfo. Each request runs on an IO thread, returns
 * on the main thread, is held in compositeDisposable and reaches PayView through a private handler
 * that checks getView() for null. LoadingDialog spans two calls: requestPayId opens it and its
 * success leaves it open, while payOrder's result or either method's failure closes it.
 */
package app.order;

import app.user.ApiClient;
import app.user.RequestParams;

import com.prinoro.mall.entity.BalancePayResultEntity;
import com.prinoro.mall.entity.OrderDetailEntity;
import com.prinoro.mall.entity.PayChannelEntity;
import com.prinoro.mall.entity.PayIdEntity;
import com.prinoro.mall.entity.PayInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import dialog.LoadingDialog;

import base.BasePresenter;

public class PayPresenter extends BasePresenter<PayView> {
    public PayPresenter(PayView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The body carries orderId and payId. The payId comes from a pay id request such as
     * requestPayId, whose result the view receives through showPayId.
     */
    public void payOrder(final String payId, String orderId) {
        RequestParams params = new RequestParams();
        params.putString("orderId", orderId);
        params.putString("payId", payId);
        compositeDisposable.add(ApiClient.getApiService()
                .payWithBalance(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BalancePayResultEntity>() {
                    @Override
                    public void accept(BalancePayResultEntity result) {
                        handleBalancePayResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Closes the dialog even when no view is attached, unlike the success
                        // path, which closes it only inside handleBalancePayResult when a view
                        // exists.
                        LoadingDialog.dismiss();
                    }
                }));
    }

    /**
     * 获取支付参数
     */
    public void fetchPayInfo(String orderId, String payType) {
        // Builds a body of orderId and payType and posts it to pay; the returned PayInfoBean goes
        // straight to showPayInfo.
        RequestParams params = new RequestParams();
        params.putString("orderId", orderId);
        params.putString("payType", payType);
        compositeDisposable.add(
                ApiClient.getApiService()
                        .pay(params.getRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PayInfoBean>() {
                            @Override
                            public void accept(PayInfoBean bean) {
                                handlePayInfo(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }

    public void requestPayId(String orderId) {
        // Opened here but not closed by handlePayId, so the dialog stays visible until payOrder
        // finishes or this request fails.
        LoadingDialog.show(getContext());
        compositeDisposable.add(ApiClient.getApiService()
                .getPayId(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayIdEntity>() {
                    @Override
                    public void accept(PayIdEntity bean) {
                        handlePayId(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Fetches the order detail by id and forwards it unchanged to showOrderDetail; no loading
     * dialog is involved.
     */
    public void fetchOrderDetail(String orderId) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getOrderDetail(orderId)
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
     * Fetches the payment channels offered for businessType and passes the list, empty or not, to
     * showPayChannels.
     */
    public void fetchPayChannels(String businessType) {
        compositeDisposable.add(
                ApiClient.getApiService()
                        .getPayChannels(businessType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PayChannelEntity>>() {
                            @Override
                            public void accept(List<PayChannelEntity> bean) {
                                handlePayChannels(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }

    private void handlePayInfo(PayInfoBean bean) {
        if (getView() != null) {
            getView().showPayInfo(bean);
        }
    }

    private void handleBalancePayResult(BalancePayResultEntity result) {
        if (getView() != null) {
            // Dismisses the dialog before the result is shown, and only while a view is attached.
            LoadingDialog.dismiss();
            getView().showBalancePayResult(result);
        }
    }

    private void handlePayId(PayIdEntity bean) {
        if (getView() != null) {
            getView().showPayId(bean);
        }
    }

    private void handlePayChannels(List<PayChannelEntity> list) {
        if (getView() != null) {
            getView().showPayChannels(list);
        }
    }

    private void handleOrderDetail(OrderDetailEntity bean) {
        if (getView() != null) {
            getView().showOrderDetail(bean);
        }
    }
}
