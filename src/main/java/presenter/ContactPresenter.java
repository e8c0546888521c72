/*
 * Fetches the customer service configuration as a WechatServiceBean on demand and passes it to the
 * view; the request runs on the IO scheduler and answers on the Android main thread.
 */
package presenter;

import com.prinoro.mall.entity.WechatServiceBean;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 联系客服：读取客服微信号和二维码
 */
public class ContactPresenter extends BasePresenter<ContactView> {

    public ContactPresenter(ContactView view) {
        super(view);
    }

    public void getWechatService() {
        disposables.add(ApiClient.getApiService().getServiceConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WechatServiceBean>() {
                    @Override
                    public void accept(WechatServiceBean bean) {
                        if (getView() != null) {
                            // Each call hands a fresh bean to the view; nothing is cached here.
                            getView().showWechatService(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped and the view is not called, so it keeps what it showed.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
