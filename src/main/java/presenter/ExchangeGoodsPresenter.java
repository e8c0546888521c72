/*
 * Loads one exchange item's detail and places an exchange order for it. Requests run on the IO
 * scheduler, and answers reach the ExchangeGoodsView on the Android main thread. Each subscription
 * is added to the inherited disposables container. Every callback checks getView() for null first,
 * so an answer that arrives with no view is dropped. loadDetail and exchangeGoods are independent,
 * and neither needs the other to have run first.
 */
package presenter;

import android.widget.Toast;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ExchangeGoodsDetailEntity;

import app.user.ApiClient;
import app.user.RequestParams;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 享豆兑换商品详情：读取商品，下兑换单
 */
public class ExchangeGoodsPresenter extends BasePresenter<ExchangeGoodsView> {

    public ExchangeGoodsPresenter(ExchangeGoodsView view) {
        super(view);
    }

    public void loadDetail(String goodsId) {
        disposables.add(ApiClient.getApiService().getExchangeGoodsDetail(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeGoodsDetailEntity>() {
                    @Override
                    public void accept(ExchangeGoodsDetailEntity entity) {
                        if (getView() != null) {
                            getView().renderDetail(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error consumer still has a job: in RxJava 2 a failure with no
                    // error consumer goes to the global RxJavaPlugins handler.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * The arguments arrive in the order ExchangeGoodsPopup delivers them.
     */
    public void exchangeGoods(String goodsId, String addressId, String quantity) {
        // The three values go into one RequestParams, which becomes the request body. All three
        // are sent as strings, so quantity goes out exactly as given.
        RequestParams params = new RequestParams();
        params.putString("goodsId", goodsId);
        params.putString("quantity", quantity);
        params.putString("addressId", addressId);
        disposables.add(ApiClient.getApiService().createExchangeOrder(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            getView().showExchangeSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A refused or failed request tells the user so.
                    @Override
                    public void accept(Throwable throwable) {
                        // The toast takes getContext() rather than the view, yet it is still shown
                        // only while getView() is non-null. The text is fixed, and the throwable's
                        // own message is never shown.
                        if (getView() != null) {
                            Toast.makeText(getContext(), "兑换失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
