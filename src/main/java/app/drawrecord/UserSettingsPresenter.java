/*
 * Loads a user's profile for ProfileView and saves four visibility flags. loadUserProfile sends
 * the ID to getQuizInfo and passes the entity to onUserProfile. updateDisplaySettings posts the
 * flags through setProfileConfig and ignores both the reply and any error. The two calls share no
 * state.
 */
package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
     * Failures are swallowed, so onUserProfile fires only on success.
     */
    public void loadUserProfile(String userId) {
        disposables.add(ApiClient.getApiService().getQuizInfo(userId)
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<UserProfileEntity>() {
                               @Override
                               public void accept(UserProfileEntity userProfileEntity) {
                                   if (getView() != null) {
                                       getView().onUserProfile(userProfileEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Parameters map by name, not by the order of the puts below: hide to isDrawWinHide, hide1 to
     * isDrawHide, hide2 to isShareHide and hide3 to isQuizHide. The integers are sent as given,
     * with no range check.
     */
    public void updateDisplaySettings(int hide, int hide1, int hide2, int hide3) {
        RequestParams requestParams = new RequestParams();
        requestParams.putInt("isDrawWinHide", hide);
        requestParams.putInt("isShareHide", hide2);
        requestParams.putInt("isDrawHide", hide1);
        requestParams.putInt("isQuizHide", hide3);
        disposables.add(ApiClient.getApiService().setProfileConfig(requestParams.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                               // Neither callback reaches the view, so the caller gets no
                               // confirmation and no failure signal.
                               @Override
                               public void accept(BaseEntity baseEntity) {
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }
}
