/*
 * Drives a withdrawal screen. loadWithdrawBalance fetches the withdrawable balance check,
 * loadBankCard fetches the bound card, and submitWithdraw posts the requested amount through
 * applyFund. Each result goes through a small handler that forwards it to the matching
 * WithdrawView callback when a view is attached. The two loaders drop errors silently, and a
 * failed submission shows a toast. The calls are independent, so the view decides whether a
 * balance and a card must be loaded before submitting.
 */
package app.drawrecord;

import android.widget.Toast;

import app.user.RequestParams;

import com.prinoro.mall.entity.BankCardEntity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckWithdrawBalanceEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    public void loadWithdrawBalance() {
        // getWithdrawCheck takes no arguments, and a failure leaves onWithdrawBalance uncalled.
        disposables.add(ApiClient.getApiService().getWithdrawCheck()
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(this::handleWithdrawBalance,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * Errors are swallowed here too, so a failed request produces no callback at all.
     */
    public void loadBankCard() {
        disposables.add(ApiClient.getApiService().getBankCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBankCard,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                )
        );
    }

    /**
     * amount is sent under the key amounts as an integer, with no sign or range check here, so a
     * zero or negative value reaches the server unchanged.
     */
    public void submitWithdraw(int amount) {
        RequestParams rParams = new RequestParams();
        rParams.putInt("amounts", amount);
        disposables.add(ApiClient.getApiService().applyFund(rParams.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWithdrawSubmitted,
                        new Consumer<Throwable>() {
                            // A refused or failed request tells the user so.
                            @Override
                            public void accept(Throwable throwable) {
                                if (getView() != null) {
                                    Toast.makeText(getContext(), "提现失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
        );
    }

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
     * The BaseEntity is forwarded unread; deciding whether the withdrawal was accepted is left to
     * onWithdrawSubmitted.
     */
    private void handleWithdrawSubmitted(BaseEntity data) {
        if (getView() != null) {
            getView().onWithdrawSubmitted(data);
        }
    }
}
