package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckIsProxyEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import base.BasePresenter;

/**
 * <p>UserPresenter 继承于 {@link BasePresenter}，用于与 {@link UserView} 进行交互。</p>
 */
public class UserPresenter extends BasePresenter<UserView> {


    public UserPresenter(UserView userView) {
        super(userView);
    }

    @Override
    public void start() {

    }

    /**
     * No parameters are sent. The result goes to onCheckProxy, and any error leaves the view
     * untouched.
     */
    public void checkIsProxy() {
        disposables.a(ApiClient.getApiService().checkIsProxy()
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(new c_2<CheckIsProxyEntity>() {
                               @Override
                               public void accept(CheckIsProxyEntity checkIsProxyEntity) {
                                   if (getView() != null) {
                                       getView().onCheckProxy(checkIsProxyEntity);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * vipAgencyUserId is forwarded unchanged to getUserProfile, and the entity is handed to
     * onUserProfile.
     */
    public void loadUserProfile(String vipAgencyUserId) {
        disposables.a(ApiClient.getApiService().getUserProfile(vipAgencyUserId)
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<UserProfileEntity>() {
                               @Override
                               public void accept(UserProfileEntity basicMineEntity) {
                                   if (getView() != null) {
                                       getView().onUserProfile(basicMineEntity);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * amount is sent as an int, not as the string given. Example: "150" becomes 150.
     */
    public void transfer(String receiveUserId, String amount) {
        RequestParams rParams = new RequestParams();
        rParams.putString("receiveUserId", receiveUserId);
        // parseInt throws NumberFormatException for null, blank, decimal ("1.5") or
        // out-of-int-range text. This happens before any request is made and outside the error
        // callback.
        rParams.putInt("amount", Integer.parseInt(amount));
        disposables.a(ApiClient.getApiService().transferBalance(rParams.getRequestBody())
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {
                                   // onTransferDone gets the BaseEntity as returned. Whether the
                                   // transfer was accepted is left to the view to read from it.
                                   if (getView() != null) {
                                       getView().onTransferDone(baseEntity);
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }
}
