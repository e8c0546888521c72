/*
 * Loads the home screen's data from MallApi and passes it to a HomeView. Every loader runs its
 * request on the computation scheduler, delivers the result on the main thread and adds the
 * subscription to the inherited compositeDisposable. Results are dropped when getView() returns
 * null. Joined groups and sensitive words go into UserSession, while the popup message, page
 * configuration and load errors go to the view.
 */
package home;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.user.ApiClient;
import app.user.UserSession;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.SensitiveEntity;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Passes the popup payload to the view only while getView() is non-null.
     */
    private void dispatchSubMessage(MessageDialogEntity.SubMessage message) {
        if (getView() != null) {
            getView().showSubMessage(message);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void loadMessageDialog() {
        // Sends the literal 1 and the device uuid from UserSession. Failures are ignored, so
        // nothing is shown, neither a popup nor an error.
        compositeDisposable.add(ApiClient.getApiService().getFirstDownloadPopup(1, UserSession.getInstance().getUuid())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> dispatchSubMessage(message), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void loadJoinGroups() {
        compositeDisposable.add(ApiClient.getApiService().getJoinedRooms()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImJoinGroupListEntity>>() {
                    @Override
                    public void accept(List<ImJoinGroupListEntity> imJoinGroupListEntities) {
                        if (getView() != null) {
                            // The view itself is not used here, yet the list is stored only when
                            // getView() is non-null.
                            UserSession.getInstance().setJoinGroups(imJoinGroupListEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so any previously stored group list stays in place.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * showEnterEntrance is passed unchanged to showPageConfig.
     */
    public void loadPageConfig(boolean showEnterEntrance) {
        compositeDisposable.add(ApiClient.getApiService().getPageConfig()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageConfigEntity>() {
                    @Override
                    public void accept(PageConfigEntity pageConfigEntity) {
                        if (getView() != null) {
                            getView().showPageConfig(pageConfigEntity, showEnterEntrance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            // Any failure of the request, including network and
                            // response-conversion errors, shows the generic load error.
                            getView().showLoadError();
                        }
                    }
                }));
    }

    public void loadDefaultPageConfig(boolean showEnterEntrance) {
        // Same flow as loadPageConfig but calls getLoginPage. Both use the same view callbacks, so
        // the view cannot tell which request answered.
        compositeDisposable.add(ApiClient.getApiService().getLoginPage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageConfigEntity>() {
                    @Override
                    public void accept(PageConfigEntity pageConfigEntity) {
                        if (getView() != null) {
                            getView().showPageConfig(pageConfigEntity, showEnterEntrance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadError();
                        }
                    }
                }));
    }

    public void loadSensitiveWords() {
        compositeDisposable.add(ApiClient.getApiService().getSensitiveWords()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SensitiveEntity>>() {
                    @Override
                    public void accept(List<SensitiveEntity> sensitiveEntities) {
                        if (getView() != null) {
                            // Feeds UserSession.filterSensitiveWords. Until this call succeeds,
                            // messages pass through unmasked.
                            UserSession.getInstance().setSensitiveWords(sensitiveEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike loadJoinGroups, a failure here is shown to the user through
                        // showLoadError.
                        if (getView() != null) {
                            getView().showLoadError();
                        }
                    }
                }));
    }
}
