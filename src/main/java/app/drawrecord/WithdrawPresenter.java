package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BankCardEntity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckWithdrawBalanceEntity;

import app.function.c_2;
import app.user.ApiClient;

import d6.a_2;

import base.BasePresenter;

/**
 * <p>WithdrawPresenter 继承于 {@link BasePresenter}，用于与 {@link WithdrawView} 进行交互。</p>
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {


    public WithdrawPresenter(WithdrawView withdrawView) {
        super(withdrawView);
    }

    @Override
    public void start() {

    }

    /**
     * All three requests route results through the private handlers below, which drop them when
     * getView() is null. Errors are ignored.
     */
    public void loadWithdrawBalance() {
        disposables.a(ApiClient.getApiService().checkWithdrawBalance()
                .p(r6.a_2.b()) // 在后台线程发起请求
                .h(a_2.a()) // 切回主线程处理结果
                .m(this::handleWithdrawBalance,
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    public void loadBankCard() {
        disposables.a(ApiClient.getApiService().getBankCard()
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(this::handleBankCard,
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * The request key is "amounts", while UserPresenter.transfer uses "amount", so the two are not
     * interchangeable.
     */
    public void submitWithdraw(int amount) {
        RequestParams rParams = new RequestParams();
        rParams.putInt("amounts", amount);
        disposables.a(ApiClient.getApiService().withdraw(rParams.getRequestBody())
                .p(r6.a_2.b())
                .h(a_2.a())
                .m(this::handleWithdrawSubmitted,
                        new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Shared null-view guard for loadWithdrawBalance. The entity is passed through unchanged.
     */
    private void handleWithdrawBalance(CheckWithdrawBalanceEntity data) {
        if (getView() != null) {
            getView().onWithdrawBalance(data);
        }
    }

    private void handleBankCard(BankCardEntity data) {
        if (getView() != null) {
            getView().onBankCard(data);
        }
    }

    /**
     * Called for any successful response. The BaseEntity is not inspected here, so the view must
     * read its status.
     */
    private void handleWithdrawSubmitted(BaseEntity data) {
        if (getView() != null) {
            getView().onWithdrawSubmitted(data);
        }
    }
}
