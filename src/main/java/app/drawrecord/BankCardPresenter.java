package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import loading.LoadingHelper;

import base.BasePresenter;

/**
 * <p>BankCardPresenter 继承于 {@link BasePresenter}，用于与 {@link BankCardView} 进行交互。</p>
 */
public class BankCardPresenter extends BasePresenter<BankCardView> {


    public BankCardPresenter(BankCardView bankCardView) {
        super(bankCardView);
    }

    @Override
    public void start() {

    }

    /**
     * No field is checked here, so empty or null values are handed to RequestParams as given.
     */
    public void bindBankCard(String name, String phone, String number, String bank, String branch) {
        LoadingHelper.showLoading(getContext(), false);
        RequestParams rParams = new RequestParams();
        rParams.putString("cardName", name);
        rParams.putString("cardMobile", phone);
        rParams.putString("cardNumber", number);
        rParams.putString("bankName", bank);
        rParams.putString("bankDept", branch);

        disposables.a(ApiClient.getApiService().bindBankCard(rParams.getRequestBody())
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(new c_2<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {

                                   // The dialog is hidden before the view check, so it closes even
                                   // when no view is attached.
                                   LoadingHelper.hideLoading();
                                   if (getView() != null) {
                                       getView().onBankCardBound();
                                   }
                               }
                           },
                        new c_2<Throwable>() {
                            // On error only the dialog is hidden, and the view gets no callback.
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingHelper.hideLoading();
                            }
                        }
                )
        );

    }
}
