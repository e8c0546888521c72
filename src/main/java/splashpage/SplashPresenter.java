package splashpage;

import app.user.ApiClient;
import app.user.RequestParams;

import base.BasePresenter;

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
        params.addCommonParams(params, getContext());
        params.putInt("screenWidth", width);
        params.putInt("screenHeight", height);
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
}
