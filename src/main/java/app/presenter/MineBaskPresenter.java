package app.presenter;

import com.prinoro.mall.entity.MineBaskInSingleBean;

import app.function.Consumer;
import app.schedule.Schedulers;
import app.user.ApiClient;
import scheduler.MainScheduler;
import base.BasePresenter;

/**
 * Loads getMineBaskInSingle for an orderInfoId and hands it to the view.
 */
public class MineBaskPresenter extends BasePresenter<MineBaskView> {

    public MineBaskPresenter(MineBaskView view) {
        super(view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The bean reaches the view only while it is attached; a failure produces no callback at all.
     */
    public void loadBaskDetail(String orderInfoId) {
        compositeDisposable.add(ApiClient.getApiService().getMineBaskInSingle(orderInfoId)
                .subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Consumer<MineBaskInSingleBean>() {
                    @Override
                    public void accept(MineBaskInSingleBean bean) {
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
