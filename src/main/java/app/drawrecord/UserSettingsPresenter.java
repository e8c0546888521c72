package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import base.BasePresenter;

/**
 * <p>UserSettingsPresenter 继承于 {@link BasePresenter}，用于与 {@link ProfileView} 进行交互。</p>
 */
public class UserSettingsPresenter extends BasePresenter<ProfileView> {


    public UserSettingsPresenter(ProfileView profileView) {
        super(profileView);
    }

    @Override
    public void start() {

    }

    /**
     * userId is passed unchanged. The profile reaches ProfileView only while a view is attached,
     * and errors are dropped.
     */
    public void loadUserProfile(String userId) {
        disposables.a(ApiClient.getApiService().getUserProfile(userId)
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(new c_2<UserProfileEntity>() {
                               @Override
                               public void accept(UserProfileEntity userProfileEntity) {
                                   if (getView() != null) {
                                       getView().onUserProfile(userProfileEntity);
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
     * Parameter order differs from key order: hide1 goes to isDrawHide and hide2 to isShareHide,
     * so callers must keep this order.
     */
    public void updateDisplaySettings(int hide, int hide1, int hide2, int hide3) {
        RequestParams requestParams = new RequestParams();
        requestParams.putInt("isDrawWinHide", hide);
        requestParams.putInt("isShareHide", hide2);
        requestParams.putInt("isDrawHide", hide1);
        requestParams.putInt("isQuizHide", hide3);
        disposables.a(ApiClient.getApiService().updateHideSettings(requestParams.getRequestBody())
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(new c_2<BaseEntity>() {
                               // Both callbacks are empty, so the view is not told whether the
                               // settings were saved.
                               @Override
                               public void accept(BaseEntity baseEntity) {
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
