/*
 * Shows the user's balance and bank-card state and drives withdrawals through WithdrawPresenter,
 * which reports back through the WithdrawView callbacks below. initData inflates the layout and
 * wires the three click targets. initView and each BankCardChangedEvent ask the presenter for the
 * card, and onBankCard stores it in bankCard and updates the status text. A cash-out tap asks for
 * the withdrawable amount, and onWithdrawBalance then shows either a confirm popup, whose confirm
 * button submits the amount, or a minimum-amount notice. The bank-card row reloads the card,
 * prompts the user to bind one, or opens the bind screen with the stored card.
 */
package com.prinoro.mall.module.mine.child.wealth;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawrecord.WithdrawPresenter;
import app.drawrecord.WithdrawView;
import com.prinoro.mall.R;
import event.BankCardChangedEvent;
import app.user.UserSession;
import app.util.PriceFormatter;
import app.util.StringUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BankCardEntity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckWithdrawBalanceEntity;
import com.prinoro.mall.popup.SystemInfoPopup;
import com.prinoro.mall.popup.SystemMessagePopup;

import com.alibaba.android.arouter.launcher.ARouter;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.hjq.xtoast.XToast;

/**
 * 我的余额
 */
@Route(path = "/account/balance")
public class AccountBalanceActivity extends BaseBarActivity implements WithdrawView {

    /**
     * Built with this activity as its view, so presenter results arrive in the WithdrawView
     * methods of this class.
     */
    @PresenterInject
    public WithdrawPresenter presenter = new WithdrawPresenter(this);

    public TextView balanceText;
    public TextView cashOutButton;
    public ConstraintLayout accountDetailLayout;
    public ConstraintLayout bankCardLayout;
    public TextView bankCardStatusText;
    /**
     * Last card from onBankCard. It stays null until the first load returns, and onBankCardClick
     * treats null as a cue to load again.
     */
    public BankCardEntity bankCard;

    @Override
    public void initView() {
        reportPageView("ym_account_balance", null);
        // The result lands in onBankCard, which writes bankCardStatusText, so it relies on
        // initData having assigned that view first.
        presenter.loadBankCard();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_balance);
        setTitle(getString(R.string.account_balance));
        setRightIcon(R.mipmap.ic_white_back);
        setTitleColor(getResources().getColor(R.color.bar_title_text));
        setDividerColor(getResources().getColor(R.color.wallet_divider));
        ConstraintLayout balanceLayout = (ConstraintLayout) findView(R.id.top_cl);
        TextView availableLabelText = (TextView) findView(R.id.title_tv);
        balanceText = (TextView) findView(R.id.balance_tv);
        cashOutButton = (TextView) findView(R.id.withdraw_tv);
        accountDetailLayout = (ConstraintLayout) findView(R.id.record_cl);
        bankCardLayout = (ConstraintLayout) findView(R.id.bankcard_cl);
        AppCompatImageView bankCardImage = (AppCompatImageView) findView(R.id.arrow_iv);
        bankCardStatusText = (TextView) findView(R.id.bind_status_tv);
        cashOutButton.setOnClickListener(this::onCashOutClick);
        // The stored balance is in fen: a balance of 12345 is divided by 100.0F to give 123.45
        // before it is formatted and prefixed with the currency symbol.
        balanceText.setText(getString(R.string.money_symbol) + PriceFormatter.format(String.valueOf(UserSession.getInstance().getBalance() / 100.0F)));
        accountDetailLayout.setOnClickListener(this::onAccountDetailClick);
        bankCardLayout.setOnClickListener(this::onBankCardClick);
    }

    /**
     * Reloads the card on the main thread whenever a BankCardChangedEvent is posted, as
     * BindBankCardActivity does after a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBankcard(BankCardChangedEvent event) {
        presenter.loadBankCard();
    }

    private void onCashOutClick(View view) {
        reportClickEvent("ym_account_balance", null, "ck_cash_out", null,null,null);
        presenter.loadWithdrawBalance();
    }

    private void onAccountDetailClick(View view) {
        reportClickEvent("ym_account_balance", null, "ck_account_detail", null,null,null);
        ARouter.getInstance().build("/balance/record").navigation();
    }

    private void onBankCardClick(View view) {
        reportClickEvent("ym_account_balance", null, "ck_bankcard", null,null,null);
        // 尚未取得银行卡信息时重新加载
        if (bankCard == null) {
            presenter.loadBankCard();
            return;
        }
        // A blank id means no card is bound yet; any other id opens the bind screen showing the
        // stored card.
        if (StringUtil.isBlank(bankCard.getId())) {
            showUnbindPopup();
        } else {
            navigateToBindBankCard();
        }
    }

    public final void showUnbindPopup() {
        SystemMessagePopup popup = new SystemMessagePopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setSecondaryText(getString(R.string.bind_later));
        popup.setPrimaryText(getString(R.string.bind_now));
        popup.setTitleText(getString(R.string.unbind_card_tip));
        // Only the secondary button gets a listener here; it opens the bind screen and then closes
        // the popup.
        popup.setSecondaryClickListener(v -> onUnbindConfirmClick(popup, v));
    }

    private void onUnbindConfirmClick(SystemMessagePopup popup, View v) {
        navigateToBindBankCard();
        popup.dismiss();
    }

    public final void navigateToBindBankCard() {
        // The card travels under the key "bankCard", which BindBankCardActivity's generated
        // injector reads back into its own bankCard field; the card may have a blank id.
        ARouter.getInstance().build("/bind/bank/card")
            .withSerializable("bankCard", bankCard)
            .navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	}

    @Override
    public void onRelease() {
    	super.onRelease();
    }

    // region: WithdrawView impl

    @Override
    public void onBankCard(BankCardEntity bankCard) {
        // Stored even when unbound, so a later row tap can pass it to the bind screen.
        this.bankCard = bankCard;
        if (StringUtil.isBlank(bankCard.getId())) {
            bankCardStatusText.setText(getString(R.string.bank_card_unbound));
        } else {
            bankCardStatusText.setText(getString(R.string.bank_card_bound));
        }
    }

    @Override
    public void onWithdrawBalance(CheckWithdrawBalanceEntity withdrawBalance) {
        // 金额单位为分，最低可提现 200 元
        if (withdrawBalance.getApplyAmount() / 100 >= 200) {
            showWithdrawConfirm(withdrawBalance.getApplyAmount(), withdrawBalance.getServiceCharge(), withdrawBalance.getServiceChargeRate());
        } else {
            showMinWithdrawPopup();
        }
    }

    @Override
    public void onWithdrawSubmitted(BaseEntity res) {
        showBindSuccessDialog();
    }

    public final void showBindSuccessDialog() {
        (new XToast<>(this))
                .setContentView(R.layout.view_bind_success_dialog)
                .setWidth(2000)
                .setImageDrawable(android.R.id.icon, R.mipmap.ic_successful_white)
                .setText(android.R.id.message, getString(R.string.bind_success))
                .setOnClickListener(android.R.id.message, new XToast.OnClickListener<TextView>() {
                    @Override
                    public void onClick(XToast dialog, TextView view) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    // endregion: WithdrawView impl

    public final void showMinWithdrawPopup() {
        SystemInfoPopup popup = new SystemInfoPopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setSecondaryText(getString(R.string.i_know));
        // The figure comes from the session balance, converted from fen with the same
        // divide-by-100.0F step as initData.
        popup.setTitleText("可提现余额不足\n最低可提现金额：200元\n可提现余额：" + UserSession.getInstance().getBalance() / 100.0F + "元\n当可提现余额>最低可提现金额时才可提现");
        popup.setSecondaryClickListener(v -> onWithdrawCancelClick(popup, v));
    }

    /**
     * Static because it only needs the popup passed in; the view argument is ignored.
     */
    public static void onWithdrawCancelClick(SystemInfoPopup popup, View v) {
        popup.dismiss();
    }

    public final void showWithdrawConfirm(int amount, int serviceCharge, int serviceChargeRate) {
        SystemInfoPopup popup = new SystemInfoPopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setSecondaryText(getString(R.string.i_know));
        // Amounts print as floats: an amount of 25000, a rate of 1 and a charge of 250 read as
        // 250.0元 and 手续费（1%）：2.5元.
        popup.setTitleText(
                "请核对提现信息" +
                "\n提现金额：" + amount / 100.0F + "元" +
                "\n提现手续费（" + serviceChargeRate + "%）：" + serviceCharge / 100.0F + "元"
        );
        // The first listener only closes the popup. The second submits the original fen amount,
        // whose result arrives in onWithdrawSubmitted, and then closes the popup.
        popup.showDualButtons(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submitWithdraw(amount);
                popup.dismiss();
            }
        }, "取消", "提现");
    }
}
