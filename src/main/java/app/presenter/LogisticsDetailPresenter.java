package app.presenter;

import com.prinoro.mall.entity.LogisticsInformationDetailBean;

import app.function.Consumer;
import app.schedule.Schedulers;
import app.user.ApiClient;
import scheduler.MainScheduler;
import base.BasePresenter;

/**
 * Loads one logistics detail record for its view.
 */
public class LogisticsDetailPresenter extends BasePresenter<LogisticsDetailView> {

    public LogisticsDetailPresenter(LogisticsDetailView view) {
        super(view);
    }

    /**
     * Drops the result when the view is already detached.
     */
    private void showDetail(LogisticsInformationDetailBean logisticsDetail) {
        if (getView()==null){
            return;
        }
        getView().showLogisticsDetail(logisticsDetail);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Fetches the detail for logisticNo as given; a failure leaves the view unchanged, with no
     * callback.
     */
    public void loadDetail(String logisticNo) {
        compositeDisposable.add(ApiClient.getApiService().getLogisticsDetail(logisticNo)
                .subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(logisticsDetail -> showDetail(logisticsDetail), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

}
