package app.drawrecord;

import com.prinoro.mall.entity.BankCardEntity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckWithdrawBalanceEntity;

import base.BaseView;

/**
 * <p>WithdrawView 继承于 {@link BaseView}，用于 {@link WithdrawPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface WithdrawView extends BaseView {
    /**
     * Receives the raw submit response, which WithdrawPresenter does not check before calling.
     */
    void onWithdrawSubmitted(BaseEntity data);

    void onBankCard(BankCardEntity data);

    void onWithdrawBalance(CheckWithdrawBalanceEntity data);
}
