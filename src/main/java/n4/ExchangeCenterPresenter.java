/*
 * Serves the exchange centre page with two independent requests: loadDefaultAddress fetches the
 * default delivery address for the view, and exchange posts an exchange code with an address id.
 * Both run on the IO scheduler, report back on the Android main thread and skip the view when
 * getView() returns null. Nothing is kept between calls.
 */
package n4;

import android.widget.Toast;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.BaseEntity;

import app.user.ApiClient;
import app.user.RequestParams;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 兑换中心：读取默认收货地址，用兑换码兑换奖品
 */
public class ExchangeCenterPresenter extends BasePresenter<ExchangeCenterView> {

    public ExchangeCenterPresenter(ExchangeCenterView view) {
        super(view);
    }

    public void loadDefaultAddress() {
        disposables.add(ApiClient.getApiService().getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressBean>() {
                    @Override
                    public void accept(AddressBean addressBean) {
                        if (getView() != null) {
                            getView().showDefaultAddress(addressBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed address fetch is dropped; the view is not called.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * The first argument is not sent.
     */
    public void exchange(String type, String exchangeCode, String addressId) {
        // The request body is built from two string fields, exchangeCode and addressId.
        RequestParams params = new RequestParams();
        params.putString("exchangeCode", exchangeCode);
        params.putString("addressId", addressId);
        disposables.add(ApiClient.getApiService().exchangeDraw(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (getView() != null) {
                            // Any successful response counts as success; the BaseEntity body is
                            // not inspected here.
                            getView().onExchangeSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A refused or failed request tells the user so.
                    @Override
                    public void accept(Throwable throwable) {
                        // The toast is shown only while getView() is non-null.
                        if (getView() != null) {
                            Toast.makeText(getContext(), "兑换失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
