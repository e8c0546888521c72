package about;

import app.user.ApiClient;

import base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutPresenter extends BasePresenter<AboutView> {

    /**
     * 设备类型：安卓
     */
    private static final int DEVICE_TYPE_ANDROID = 1;

    public AboutPresenter(AboutView view) {
        super(view);
    }

    /**
     * 检查新版本（服务端配置里的最新版本）
     */
    public void checkVersion(int versionCode) {
        disposables.add(ApiClient.getApiService().getConfig(versionCode, DEVICE_TYPE_ANDROID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configVersionBean -> {
                    if (getView() != null) {
                        getView().onVersionLoaded(configVersionBean);
                    }
                }, throwable -> {
                }));
    }
}
