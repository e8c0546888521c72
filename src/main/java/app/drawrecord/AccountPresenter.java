/*
 * Sends the deleteProfile request behind a loading dialog and, once the server answers, tells the
 * attached AccountView through onLogoutSuccess. The request runs off the main thread, and its
 * subscription is kept in the inherited disposables container alongside any others this presenter
 * starts. start does nothing, so the whole flow begins when the caller invokes logout.
 */
package app.drawrecord;

import com.prinoro.mall.entity.BaseEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import dialog.LoadingDialog;

import base.BasePresenter;

/**
 * <p>AccountPresenter 继承于 {@link BasePresenter}，用于与 {@link AccountView} 进行交互。</p>
 */
public class AccountPresenter extends BasePresenter<AccountView> {


    public AccountPresenter(AccountView accountView) {
        super(accountView);
    }

    @Override
    public void start() {

    }

    /**
     * Shows the dialog before subscribing so it covers the whole request; a failure only hides the
     * dialog and reports nothing to the view.
     */
    public void logout() {
        LoadingDialog.show(getContext());
        disposables.add(ApiClient.getApiService().deleteProfile()
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {
                                   if (getView() != null) {
                                       getView().onLogoutSuccess();
                                       LoadingDialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        }
                )
        );
    }
}
