/*
 * Serves a user screen with three independent requests. checkIsProxy fetches the proxy check
 * entity, loadUserProfile fetches a profile by ID, and transfer posts an amount to another user
 * through giveBeike. Each request runs on an IO thread and delivers on the main thread to UserView
 * only when a view is attached. The two loaders drop errors silently, while a failed transfer
 * shows a toast. No method shows a loading dialog or keeps state between calls.
 */
package app.drawrecord;

import android.widget.Toast;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckIsProxyEntity;
import com.prinoro.mall.entity.UserProfileEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
     * Takes no arguments; the CheckIsProxyEntity is forwarded unread to onCheckProxy, leaving its
     * interpretation to the view.
     */
    public void checkIsProxy() {
        disposables.add(ApiClient.getApiService().checkIsProxy()
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<CheckIsProxyEntity>() {
                               @Override
                               public void accept(CheckIsProxyEntity checkIsProxyEntity) {
                                   if (getView() != null) {
                                       getView().onCheckProxy(checkIsProxyEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors are swallowed, so the view gets no callback when the check
                            // fails.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * vipAgencyUserId is forwarded unchanged to getQuizInfo, and the entity is handed to
     * onUserProfile.
     */
    public void loadUserProfile(String vipAgencyUserId) {
        // Uses the same getQuizInfo request as UserSettingsPresenter.loadUserProfile.
        disposables.add(ApiClient.getApiService().getQuizInfo(vipAgencyUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserProfileEntity>() {
                               @Override
                               public void accept(UserProfileEntity basicMineEntity) {
                                   if (getView() != null) {
                                       getView().onUserProfile(basicMineEntity);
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
     * amount arrives as text and is parsed here. A blank, non-numeric or out-of-range value such
     * as "12.5" or "3000000000" throws NumberFormatException before any request is made, so the
     * caller has to validate it first.
     */
    public void transfer(String receiveUserId, String amount) {
        RequestParams rParams = new RequestParams();
        rParams.putString("receiveUserId", receiveUserId);
        rParams.putInt("amount", Integer.parseInt(amount));
        disposables.add(ApiClient.getApiService().giveBeike(rParams.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {
                                   if (getView() != null) {
                                       // Whatever BaseEntity comes back is passed to
                                       // onTransferDone unread, so any check of its content
                                       // happens in the view.
                                       getView().onTransferDone(baseEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // A refused or failed request tells the user so.
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    Toast.makeText(getContext(), "赠送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
        );
    }
}
