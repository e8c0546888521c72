/*
 * Runs the SMS login flow for a LoginView: checking whether a mobile number is registered,
 * requesting an SMS code, and logging in with that code. Each call makes one API request on the io
 * scheduler, delivers the result on the main thread and adds the subscription to the inherited
 * disposables. Results reach the view only when getView returns non-null; otherwise they are
 * dropped.
 */
package login;

import app.user.ApiClient;
import app.user.RequestParams;
import app.user.UserSession;
import app.util.DeviceInfo;

import base.BasePresenter;

import com.prinoro.mall.entity.CheckExistEntity;
import com.prinoro.mall.entity.LoginEntity;
import com.prinoro.mall.entity.SmsEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void onInit() {}

    /**
     * @description: 校验手机号是否注册
     * @param: [mobile]
     */
    public void checkMobileExist(String mobile){
        disposables.add(ApiClient.getApiService().checkMobileExists(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckExistEntity>() {
               @Override
               public void accept(CheckExistEntity result) {
                   if(getView() != null) {
                       getView().onAccountExistResult(result.isResult());
                   }
               }
            }, new Consumer<Throwable>() {
                // Errors from the registration check are ignored, so the view gets no callback on
                // failure.
                @Override
                public void accept(Throwable throwable) {
                }
            }));
    }

    /**
     * @description: 获取短信id
     * @param: [mobile]
     */
    public void sendSms(String mobile){
        disposables.add(ApiClient.getApiService().getSmsStatus(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmsEntity>() {
                    @Override
                    public void accept(SmsEntity result) {
                        if(getView() != null) {
                            // The message id goes to the view; login expects it back as msgId
                            // together with the entered code.
                            getView().onSmsSent(result.getMsgId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(getView() != null) {
                            // Failures pass on only the throwable's message, which can be null.
                            getView().onSmsFailed(throwable.getMessage());
                        }
                    }
                }));
    }


    /**
     * @description: 登录
     * @param: [mobile, code, msgId]
     */
    public void login(String mobile, String code, String msgId){
        // Collects the fields the login request carries: mobile, code, msgId, the UserSession uuid
        // sent as imei, the app version and the fixed system name android.
        RequestParams body = new RequestParams();
        body.putString("mobile",mobile);
        body.putString("code",code);
        body.putString("msgId",msgId);
        body.putString("imei", UserSession.getInstance().getUuid());
        body.putString("version", DeviceInfo.getAppVersion());
        body.putString("deviceSystem","android");
        // getRequestBody turns the collected fields into the body passed to loginWithSms.
        disposables.add(ApiClient.getApiService().loginWithSms(body.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginEntity>() {
                       @Override
                       public void accept(LoginEntity result) {
                           if(getView() != null) {
                               getView().onLoginSuccess(result);
                           }
                       }
                    }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                       if(getView() != null) {
                           getView().onLoginFailed(throwable.getMessage());
                       }
                    }
                }));
    }

}
