package app.drawrecord;

import com.prinoro.mall.entity.BaseEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import loading.LoadingHelper;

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
     * Shows loading first. Success calls onLogoutSuccess, while an error only hides the dialog and
     * leaves the view as it was.
     */
    public void logout() {
        LoadingHelper.showLoading(getContext());
        disposables.a(ApiClient.getApiService().logout()
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(new c_2<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {
                                   if (getView() != null) {
                                       // onLogoutSuccess runs before hideLoading, so the view sees
                                       // the dialog still open.
                                       getView().onLogoutSuccess();
                                       LoadingHelper.hideLoading();
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingHelper.hideLoading();
                            }
                        }
                )
        );
    }
}
