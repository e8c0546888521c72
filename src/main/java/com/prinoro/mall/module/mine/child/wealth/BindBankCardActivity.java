/*
 * Adds or edits the user's bank card. initData picks the mode from bankCard, which is filled in
 * from the intent: with no card id the screen starts editable, otherwise it shows the card
 * read-only. The submit button first switches a read-only card into editing; after that it
 * validates the inputs and sends them through BankCardPresenter. onBankCardBound reports success,
 * posts BankCardChangedEvent so the balance screen reloads, and finishes.
 */
package com.prinoro.mall.module.mine.child.wealth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawrecord.BankCardPresenter;
import app.drawrecord.BankCardView;
import com.prinoro.mall.R;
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

    /**
     * Built with this activity as its view; a successful bind comes back through onBankCardBound.
     */
    @PresenterInject
    public BankCardPresenter presenter = new BankCardPresenter(this);

    /**
     * Injected from the "bankCard" extra; null when the screen is opened without one.
     */
    @Autowired
    public BankCardEntity bankCard;

    public EditText nameEdit;
    public EditText mobileEdit;
    public EditText cardNumberEdit;
    public EditText bankNameEdit;
    public TextView bankDeptText;
    /**
     * True when the fields can be edited; a submit tap while it is false only enables editing.
     */
    public boolean editMode;
    public TextView submitButton;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_bank_card);
        setRightIcon(R.mipmap.ic_white_back);
        setTitleColor(getResources().getColor(R.color.bar_title_text));
        setDividerColor(getResources().getColor(R.color.wallet_divider));
        ConstraintLayout nameLayout = (ConstraintLayout) findView(R.id.top_cl);
        TextView nameLabelText = (TextView) findView(R.id.bank_owner_tv);
        nameEdit = (EditText) findView(R.id.bank_owner_et);
        findView(R.id.bank_owner_view);
        TextView mobileLabelText = (TextView) findView(R.id.phone_tv);
        mobileEdit = (EditText) findView(R.id.phone_et);
        findView(R.id.phone_view);
        TextView cardNumberLabelText = (TextView) findView(R.id.bank_no_tv);
        cardNumberEdit = (EditText) findView(R.id.bank_no_et);
        findView(R.id.bank_no_view);
        TextView bankNameLabelText = (TextView) findView(R.id.bank_name_tv);
        bankNameEdit = (EditText) findView(R.id.bank_name_et);
        findView(R.id.bank_name_view);
        TextView bankDeptLabelText = (TextView) findView(R.id.bank_branch_name_tv);
        bankDeptText = (TextView) findView(R.id.bank_branch_name_et);
        submitButton = (TextView) findViewById(R.id.submit_tv);
        submitButton.setOnClickListener(this::onSubmitClick);

        // Only a null card or a null id selects add mode. Any non-null id, blank included, fills
        // the fields and locks them.
        if (bankCard == null || bankCard.getId() == null) {
            setTitle(getString(R.string.bind_bank_card));
            editMode = true;
        } else {
            setTitle(getString(R.string.bank_card_title));
            // In view mode the button first shows the bind_submit text, and enableEditing renames
            // it to save.
            submitButton.setText(getString(R.string.bind_submit));
            nameEdit.setText(bankCard.getCardName());
            mobileEdit.setText(bankCard.getCardMobile());
            cardNumberEdit.setText(bankCard.getCardNumber());
            bankNameEdit.setText(bankCard.getBankName());
            bankDeptText.setText(bankCard.getBankDept());
            // Disabling and graying the fields keeps an existing card read-only until the submit
            // button enables them.
            nameEdit.setEnabled(false);
            mobileEdit.setEnabled(false);
            cardNumberEdit.setEnabled(false);
            bankNameEdit.setEnabled(false);
            bankDeptText.setEnabled(false);
            nameEdit.setTextColor(getResources().getColor(R.color.text_disabled));
            mobileEdit.setTextColor(getResources().getColor(R.color.text_disabled));
            cardNumberEdit.setTextColor(getResources().getColor(R.color.text_disabled));
            bankNameEdit.setTextColor(getResources().getColor(R.color.text_disabled));
            bankDeptText.setTextColor(getResources().getColor(R.color.text_disabled));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	}

    private void onSubmitClick(View view) {
        // editMode starts false only in view mode, so this branch runs on the first tap there and
        // later taps fall through to validation.
        if (bankCard != null && !editMode) {
            editMode = true;
            enableEditing();
            return;
        }

        // Nothing is sent when validation fails; validateInput has already shown the toast.
        if (validateInput()) {
            submitBankCard();
        }
    }

    public final boolean validateInput() {
        // Checks run in order, and the first failure sets the single toast shown. For example, a
        // blank name hides any mobile error.
        String strToastContent = "";

        // Each value is trimmed before its length is checked, so surrounding spaces do not count.
        // A 10-digit mobile fails the 11-character check, and card numbers pass only with 5 to 19
        // characters, so 4 or 20 fail. The branch field is not checked.
        if (nameEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(R.string.bank_card_owner_empty);
        else if (mobileEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(R.string.bank_card_mobile_empty);
        else if (mobileEdit.getEditableText().toString().trim().length() != 11) strToastContent = getString(R.string.bank_card_mobile_error);
        else if (cardNumberEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(R.string.bank_card_number_empty);
        else if (cardNumberEdit.getEditableText().toString().trim().length() < 5 || cardNumberEdit.getEditableText().toString().trim().length() > 19) strToastContent = getString(R.string.bank_card_number_error);
        else if (bankNameEdit.getEditableText().toString().trim().length() == 0) strToastContent = getString(R.string.bank_card_bank_name_empty);


        // An empty message means every check passed.
        if (strToastContent.length() > 0) {
            ToastUtil.showToast(strToastContent);
            return false;
        }

        return true;
    }

    /**
     * Undoes the locking from initData, restores the main text color and renames the button to
     * save.
     */
    public final void enableEditing() {
        nameEdit.setEnabled(true);
        mobileEdit.setEnabled(true);
        cardNumberEdit.setEnabled(true);
        bankNameEdit.setEnabled(true);
        bankDeptText.setEnabled(true);
        nameEdit.setTextColor(getResources().getColor(R.color.text_main));
        mobileEdit.setTextColor(getResources().getColor(R.color.text_main));
        cardNumberEdit.setTextColor(getResources().getColor(R.color.text_main));
        bankNameEdit.setTextColor(getResources().getColor(R.color.text_main));
        bankDeptText.setTextColor(getResources().getColor(R.color.text_main));
        submitButton.setText(getString(R.string.save));
        nameEdit.requestFocus();
    }

    public final void submitBankCard() {
        // Sends the trimmed inputs; the branch argument is a fixed string rather than
        // bankDeptText's content.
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
