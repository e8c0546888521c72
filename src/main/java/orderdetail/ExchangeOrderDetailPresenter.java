/*
 * Drives the prize order detail page: loadOrderDetail fetches one order by id and hands it to
 * showDetail, and confirmReceipt confirms delivery then calls refreshDetail. Requests run on the
 * IO scheduler and answer on the Android main thread, and neither method keeps state between
 * calls.
 */
package orderdetail;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ExchangeOrderDetailBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 奖品订单详情：读取详情、确认收货
 */
public class ExchangeOrderDetailPresenter extends BasePresenter<ExchangeOrderDetailView> {

    public ExchangeOrderDetailPresenter(ExchangeOrderDetailView view) {
        super(view);
    }

    public void loadOrderDetail(String id) {
        disposables.add(ApiClient.getApiService().getExchangeOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeOrderDetailBean>() {
                    @Override
                    public void accept(ExchangeOrderDetailBean bean) {
                        if (getView() != null) {
                            getView().showDetail(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed detail fetch is dropped and the view is not called.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void confirmReceipt(String orderId) {
        // Uses the same confirmDrawOrder endpoint as the prize order list.
        disposables.add(ApiClient.getApiService().confirmDrawOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            // The new order state is not read from this response; refreshDetail is
                            // the only follow-up.
                            getView().refreshDetail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure refreshDetail is not called, so the page keeps its old state.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
