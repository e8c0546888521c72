/*
 * Fetches one express tracking record by its number and shows it on the view. loadDetail runs
 * getExpress on the io scheduler, switches to the Android main thread, and passes the result
 * through showDetail. The subscription goes into the inherited compositeDisposable, and a failed
 * request changes nothing on the view.
 */
package app.presenter;

import com.prinoro.mall.entity.LogisticsInformationDetailBean;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.user.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BasePresenter;

public class LogisticsDetailPresenter extends BasePresenter<LogisticsDetailView> {

    public LogisticsDetailPresenter(LogisticsDetailView view) {
        super(view);
    }

    /**
     * When getView() returns null there is no view to update, so the fetched record is dropped.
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

    public void loadDetail(String logisticNo) {
        compositeDisposable.add(ApiClient.getApiService().getExpress(logisticNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logisticsDetail -> showDetail(logisticsDetail), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }));
    }

}
