/*
 * Serves the exchange goods order detail page: loadOrderDetail fetches one order, receiveOrder
 * confirms its receipt and deleteOrder deletes it. Each request runs on the IO scheduler, answers
 * on the Android main thread and skips the view when getView() returns null. No state is kept, and
 * no call reloads the detail by itself; the view decides what follows a success.
 */
package presenter;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 享豆兑换订单详情：读取详情，确认收货、删除订单（兑换订单走普通订单的确认收货和删除接口）
 */
public class ExchangeGoodsOrderDetailPresenter extends BasePresenter<ExchangeGoodsOrderDetailView> {

    public ExchangeGoodsOrderDetailPresenter(ExchangeGoodsOrderDetailView view) {
        super(view);
    }

    public void loadOrderDetail(String id) {
        // The service emits the nested DataBean directly, so it is passed to the view without
        // unwrapping.
        disposables.add(ApiClient.getApiService().getExchangeOrderData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeGoodsOrderDataBean.DataBean>() {
                    @Override
                    public void accept(ExchangeGoodsOrderDataBean.DataBean orderData) {
                        if (getView() != null) {
                            getView().showOrderDetail(orderData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed fetch is dropped and the view is not called.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void receiveOrder(final String orderId) {
        disposables.add(ApiClient.getApiService().confirmOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            // Hands back the same orderId the call was given, captured as a final
                            // parameter.
                            getView().onReceiveSuccess(orderId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures of confirm and delete are dropped, so the view hears only of
                    // successes.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void deleteOrder(final String orderId) {
        disposables.add(ApiClient.getApiService().deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            // As in receiveOrder, the id sent is the id reported back.
                            getView().onDeleteSuccess(orderId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
