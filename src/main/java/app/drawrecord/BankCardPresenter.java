/*
 * Binds a bank card. bindBankCard packs the five card fields into a request body and sends it
 * under a loading dialog. It then hides the dialog and either reports onBankCardBound to
 * BankCardView or shows a failure toast. On both paths the dialog is hidden before the view is
 * touched.
 */
package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.widget.Toast;

import dialog.LoadingDialog;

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

    public void bindBankCard(String name, String phone, String number, String bank, String branch) {
        LoadingDialog.show(getContext(), false);
        // The body uses the keys cardName, cardMobile, cardNumber, bankName and bankDept, with the
        // values exactly as given: no trimming or empty check happens here.
        RequestParams rParams = new RequestParams();
        rParams.putString("cardName", name);
        rParams.putString("cardMobile", phone);
        rParams.putString("cardNumber", number);
        rParams.putString("bankName", bank);
        rParams.putString("bankDept", branch);

        disposables.add(ApiClient.getApiService().addBankCard(rParams.getRequestBody())
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {

                                   // Dismissed before the view callback, so the dialog is gone
                                   // even when no view is attached.
                                   LoadingDialog.dismiss();
                                   if (getView() != null) {
                                       getView().onBankCardBound();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // On error the dialog is hidden and the user is told the card was not bound.
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                                if (getView() != null) {
                                    Toast.makeText(getContext(), "银行卡绑定失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
        );

    }
}
