package com.prinoro.mall.module.mine.child.wealth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawrecord.BankCardPresenter;
import app.drawrecord.BankCardView;
import event.BankCardChangedEvent;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BankCardEntity;

import org.greenrobot.eventbus.EventBus;

import inject.PresenterInject;

/**
 * 添加银行卡
 */
@Route(path = "/bind/bank/card")
public class BindBankCardActivity extends BaseBarActivity implements BankCardView {

    @PresenterInject
    public BankCardPresenter presenter = new BankCardPresenter(this);

    /**
     * Filled from the "bankCard" intent extra by the generated injector. It is null when the
     * screen is opened without a card.
     */
    @Autowired
    public BankCardEntity bankCard;

    public EditText nameEdit;
    public EditText mobileEdit;
    public EditText cardNumberEdit;
    public EditText bankNameEdit;
    public TextView bankDeptText;
    /**
     * True means the fields are editable and submit validates. It is false only while an existing
     * card is being displayed.
     */
    public boolean editMode;
    public TextView submitButton;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(2131427365);
        setRightIcon(2131493161);
        setTitleColor(getResources().getColor(2131034597));
        setDividerColor(getResources().getColor(2131034367));
        ConstraintLayout nameLayout = (ConstraintLayout) findView(2131232152);
        TextView nameLabelText = (TextView) findView(2131230903);
        nameEdit = (EditText) findView(2131230902);
        findView(2131230904);
        TextView mobileLabelText = (TextView) findView(2131231682);
        mobileEdit = (EditText) findView(2131231680);
        findView(2131231683);
        TextView cardNumberLabelText = (TextView) findView(2131230900);
        cardNumberEdit = (EditText) findView(2131230899);
        findView(2131230901);
        TextView bankNameLabelText = (TextView) findView(2131230897);
        bankNameEdit = (EditText) findView(2131230896);
        findView(2131230898);
        TextView bankDeptLabelText = (TextView) findView(2131230895);
        bankDeptText = (TextView) findView(2131230894);
        submitButton = (TextView) findViewById(2131232073);
        submitButton.setOnClickListener(this::onSubmitClick);

        // With no card or a null id, the screen opens in add mode with editable fields. Otherwise
        // it shows the card with every field disabled and recoloured.
        if (bankCard == null || bankCard.getId() == null) {
            setTitle(getString(2131689606));
            editMode = true;
        } else {
            setTitle(getString(2131689575));
            submitButton.setText(getString(2131689621));
            nameEdit.setText(bankCard.getCardName());
            mobileEdit.setText(bankCard.getCardMobile());
            cardNumberEdit.setText(bankCard.getCardNumber());
            bankNameEdit.setText(bankCard.getBankName());
            bankDeptText.setText(bankCard.getBankDept());
            nameEdit.setEnabled(false);
            mobileEdit.setEnabled(false);
            cardNumberEdit.setEnabled(false);
            bankNameEdit.setEnabled(false);
            bankDeptText.setEnabled(false);
            nameEdit.setTextColor(getResources().getColor(2131034284));
            mobileEdit.setTextColor(getResources().getColor(2131034284));
            cardNumberEdit.setTextColor(getResources().getColor(2131034284));
            bankNameEdit.setTextColor(getResources().getColor(2131034284));
            bankDeptText.setTextColor(getResources().getColor(2131034284));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	}

    /**
     * For an existing card, the first tap only unlocks the fields and a later tap validates and
     * submits. In add mode editMode is already true.
     */
    private void onSubmitClick(View view) {
        if (bankCard != null && !editMode) {
            editMode = true;
            enableEditing();
            return;
        }

        if (validateInput()) {
            submitBankCard();
        }
    }

    /**
     * Checks run in order, and only the first failure is toasted. After trimming, the mobile must
     * be exactly 11 characters and the card number 5 to 19 characters, so "1234" fails and "12345"
     * passes. Characters are not checked for digits, and the branch field is not checked.
     */
    public final boolean validateInput() {
        String strToastContent = "";

        if (nameEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(2131689582);
        else if (mobileEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(2131689583);
        else if (mobileEdit.getEditableText().toString().trim().length() != 11) strToastContent = getString(2131689588);
        else if (cardNumberEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(2131689581);
        else if (cardNumberEdit.getEditableText().toString().trim().length() < 5 || cardNumberEdit.getEditableText().toString().trim().length() > 19) strToastContent = getString(2131689584);
        else if (bankNameEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(2131689590);


        if (strToastContent.length() > 0) {
            ToastUtil.showToast(strToastContent);
            return false;
        }

        return true;
    }

    /**
     * Reverses the view-mode setup, relabels the submit button, and moves focus to the name field.
     */
    public final void enableEditing() {
        nameEdit.setEnabled(true);
        mobileEdit.setEnabled(true);
        cardNumberEdit.setEnabled(true);
        bankNameEdit.setEnabled(true);
        bankDeptText.setEnabled(true);
        nameEdit.setTextColor(getResources().getColor(2131034193));
        mobileEdit.setTextColor(getResources().getColor(2131034193));
        cardNumberEdit.setTextColor(getResources().getColor(2131034193));
        bankNameEdit.setTextColor(getResources().getColor(2131034193));
        bankDeptText.setTextColor(getResources().getColor(2131034193));
        submitButton.setText(getString(2131690116));
        nameEdit.requestFocus();
    }

    /**
     * All inputs are trimmed. The branch is always sent as "暂无", so bankDeptText's content is
     * never submitted.
     */
    public final void submitBankCard() {
        presenter.bindBankCard(
                nameEdit.getEditableText().toString().trim(),
                mobileEdit.getEditableText().toString().trim(),
                cardNumberEdit.getEditableText().toString().trim(),
                bankNameEdit.getEditableText().toString().trim(),
                // 支行
                "暂无"
        );
    }

    // region BankCardView impl

    @Override
    public void onBankCardBound() {
        // A card without an id counts as adding, as in initData. The event is posted before
        // finish so the balance screen reloads the card.
        ToastUtil.showToast((bankCard == null || bankCard.getId() == null) ? "添加成功" : "修改成功");
        EventBus.getDefault().post(new BankCardChangedEvent());
        finish();
    }

    // endRegion BankCardView impl
}
