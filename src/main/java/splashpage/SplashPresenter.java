/*
 * Runs the splash screen's background requests: a device report, the server config check and the
 * start-page ad. The report's answer is discarded, and the config result or failure goes to
 * SplashView. The start-page answer is written into UserSession rather than passed to the view.
 * The three are independent subscriptions on the IO scheduler, each kept in the inherited
 * disposables container.
 */
package splashpage;

import app.user.ApiClient;
import app.user.RequestParams;
import app.user.UserSession;
import app.util.CollectionUtil;

import base.BasePresenter;

import com.prinoro.mall.entity.ZoneListBeanV2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * 设备类型：安卓
     */
    private static final int DEVICE_TYPE_ANDROID = 1;

    public SplashPresenter(SplashView view) {
        super(view);
    }

    /**
     * 上报屏幕尺寸（随设备公共参数一起），结果不处理
     */
    public void reportScreenSize(int width, int height) {
        RequestParams params = new RequestParams();
        // The common device params go in first and the screen size after, all into the same
        // RequestParams, which is passed as both target and argument.
        params.addCommonParams(params, getContext());
        params.putInt("screenWidth", width);
        params.putInt("screenHeight", height);
        // Both consumers are empty. The report is sent and its answer dropped, and the error
        // consumer keeps a failure away from RxJava's global handler.
        disposables.add(ApiClient.getApiService().uploadDeviceLog(params.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                }));
    }

    /**
     * 获取服务端配置（最新版本和功能开关）
     */
    public void requestVersion(int versionCode) {
        // The version code is sent with DEVICE_TYPE_ANDROID (1).
        disposables.add(ApiClient.getApiService().getConfig(versionCode, DEVICE_TYPE_ANDROID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configVersionBean -> {
                    if (getView() != null) {
                        getView().onConfigLoaded(configVersionBean);
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onConfigFailed();
                    }
                }));
    }

    /**
     * 获取启动页广告（已登录取登录启动页，游客取普通启动页），页面、类型和第一张图片存入
     * UserSession 供 DisplayActivity 显示；没有页面或图片时存为空，旧广告不再显示
     */
    public void requestStartPage() {
        // The login state is read once, when the request is built, so a login after this call does
        // not switch the source.
        Observable<ZoneListBeanV2> request = UserSession.getInstance().isLoggedIn()
                ? ApiClient.getApiService().getLoginStartPage()
                : ApiClient.getApiService().getStartPageActivities();
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(startPage -> {
                    // The session is written only while a view is attached; an answer that arrives
                    // with no view leaves UserSession unchanged.
                    if (getView() != null) {
                        UserSession.getInstance().setJumpPage(startPage.getPage());
                        UserSession.getInstance().setJumpType(startPage.getType());
                        // Only the first attachment's URL is kept. When CollectionUtil reports the
                        // list empty, null is stored.
                        UserSession.getInstance().setJumpImage(CollectionUtil.isCollectionEmpty(startPage.getSysAttachDTOS())
                                ? null : startPage.getSysAttachDTOS().get(0).getAttachUrl());
                    }
                }, throwable -> {
                }));
    }
}
