/*
 * Loads the profile screen's counts, account details and service configuration from MallApi and
 * hands each result to a MineView. Each loader subscribes on the computation scheduler, observes
 * on the main thread and registers its subscription in the inherited compositeDisposable. Results
 * reach the view only when getView() is non-null. Every error handler is empty, so a failure
 * leaves the screen as it was.
 */
package mine;

import app.analytics.Analytics;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.user.ApiClient;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

import com.prinoro.mall.entity.DrawRecordCountBean;
import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.OrderRecordCountBean;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.WechatServiceBean;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        super(view);
    }

    /**
     * Null-view guard used by loadDrawRecordCount; the next two private methods follow the same
     * pattern for their loaders.
     */
    private void showDrawRecordCount(DrawRecordCountBean drawRecordCount) {
        if (getView() != null) {
            getView().showDrawRecordCount(drawRecordCount);
        }
    }

    private void showOrderRecordCount(OrderRecordCountBean orderCount) {
        if (getView() != null) {
            getView().showOrderRecordCount(orderCount);
        }
    }

    private void showMineInfo(MineInfoBean mineInfo) {
        if (getView() != null) {
            getView().showMineInfo(mineInfo);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void loadDrawRecordCount() {
        // Errors are ignored, so the view keeps whatever count it last showed.
        compositeDisposable.add(ApiClient.getApiService().getDrawRecordCount()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawRecordCountBean -> showDrawRecordCount(drawRecordCountBean), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void loadOrderRecordCount() {
        // Calls getOrderCounts and forwards the result through showOrderRecordCount.
        compositeDisposable.add(ApiClient.getApiService().getOrderCounts()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderRecordCountBean -> showOrderRecordCount(orderRecordCountBean), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void loadPersonalInfo() {
        // Forwards the result inline rather than through a private helper, with the same null-view
        // check.
        compositeDisposable.add(ApiClient.getApiService().getPersonalInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PersonalInfoBean>() {
                               @Override
                               public void accept(PersonalInfoBean personalInfoBean) {
                                   if (getView() != null) {
                                       getView().showPersonalInfo(personalInfoBean);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                               }
                           }
                ));
    }

    public void loadMineInfo() {
        // The getFundInfo response arrives as a MineInfoBean and is shown through showMineInfo.
        compositeDisposable.add(ApiClient.getApiService().getFundInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mineInfo -> showMineInfo(mineInfo), new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                ));
    }

    public void loadWechatService() {
        compositeDisposable.add(ApiClient.getApiService().getServiceConfig()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WechatServiceBean>() {
                               @Override
                               public void accept(WechatServiceBean wechatServiceBean) {
                                   if (getView() != null) {
                                       getView().showWechatService(wechatServiceBean);
                                       // Analytics.report runs only after the service
                                       // configuration has reached an attached view. A failed
                                       // request or a detached view reports nothing.
                                       Analytics.report();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                               }
                           }
                ));
    }
}
