package login;

import app.user.ApiClient;
import app.user.RequestParams;
import app.user.UserSession;
import app.util.DeviceInfo;

import base.BasePresenter;

import com.prinoro.mall.entity.CheckExistEntity;
import com.prinoro.mall.entity.LoginEntity;
import com.prinoro.mall.entity.SmsEntity;

import app.function.c_2;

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
        disposables.a(ApiClient.getApiService().checkMobileExist(mobile)
                .p(r6.a_2.b())
                .h(d6.a_2.a())
                .m(new c_2<CheckExistEntity>() {
               @Override
               public void accept(CheckExistEntity result) {
                   if(getView() != null) {
                       getView().onAccountExistResult(result.isResult());
                   }
               }
            }, new c_2<Throwable>() {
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
        disposables.a(ApiClient.getApiService().sendSmsCode(mobile)
                .p(r6.a_2.b())
                .h(d6.a_2.a())
                .m(new c_2<SmsEntity>() {
                    @Override
                    public void accept(SmsEntity result) {
                        if(getView() != null) {
                            getView().onSmsSent(result.getMsgId());
                        }
                    }
                }, new c_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(getView() != null) {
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
        RequestParams body = new RequestParams();
        body.putString("mobile",mobile);
        body.putString("code",code);
        body.putString("msgId",msgId);
        body.putString("imei", UserSession.getInstance().getUuid());
        body.putString("version", DeviceInfo.getAppVersion());
        body.putString("deviceSystem","android");
        disposables.a(ApiClient.getApiService().login(body.getRequestBody())
                .p(r6.a_2.b())
                .h(d6.a_2.a())
                .m(new c_2<LoginEntity>() {
                       @Override
                       public void accept(LoginEntity result) {
                           getView().onLoginSuccess(result);
                       }
                    }, new c_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                       getView().onLoginFailed(throwable.getMessage());
                    }
                }));
    }

}
