/*
 * Shows one order's share detail on MineBaskView. loadBaskDetail subscribes on the computation
 * scheduler, observes on the main thread, and adds the subscription to the inherited
 * compositeDisposable. A failed request leaves the view untouched, and a reply that arrives with
 * no view attached is dropped.
 */
package app.presenter;

import com.prinoro.mall.entity.MineBaskInSingleBean;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.user.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

/**
 * Loads getShareDetail for an orderInfoId and hands it to the view.
 */
public class MineBaskPresenter extends BasePresenter<MineBaskView> {

    public MineBaskPresenter(MineBaskView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    public void loadBaskDetail(String orderInfoId) {
        compositeDisposable.add(ApiClient.getApiService().getShareDetail(orderInfoId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MineBaskInSingleBean>() {
                    @Override
                    public void accept(MineBaskInSingleBean bean) {
                        // getView() is checked before the view field is used, so with no view
                        // present the fetched bean is simply discarded.
                        if (getView() != null) {
                            view.showBaskDetail(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

}
