/*
 * Screen where the user enters an exchange code, picks a delivery address and submits both to
 * ExchangeCenterPresenter. The code can arrive prefilled from the exchangeCode extra. The address
 * starts as the presenter's default through showDefaultAddress and then changes through
 * ChooseAddressEvent posts. selectedAddressId decides which layout shows: the add-address prompt
 * when it is null, the receiver details otherwise. On success the input clears, a popup offers the
 * exchange orders, and a DrawRecordRefreshEvent is posted.
 */
package com.prinoro.mall.module.product.exchange;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.popup.SystemMessageWithTitlePopup;

import app.user.PageUrls;

import app.util.StringUtil;
import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;

import app.event.ChooseAddressEvent;
import app.event.DrawRecordRefreshEvent;

import n4.ExchangeCenterPresenter;
import n4.ExchangeCenterView;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/exchange/center")
public class ExchangeCenterActivity extends BaseBarActivity implements ExchangeCenterView {

    /**
     * Filled from the exchangeCode extra by the injector and read again in initData; when it is
     * non-null it prefills the code input.
     */
    @Autowired
    public String exchangeCode;

    public EditText codeInput;
    public TextView prizeExplainText;
    public ConstraintLayout addAddressLayout;
    public TextView addAddressHint;
    public ConstraintLayout addressInfoLayout;
    public TextView receiverNameText;
    public TextView receiverPhoneText;
    public TextView receiverAddressText;

    /**
     * Built with this view during field initialization, so it exists before initView asks for the
     * default address.
     */
    @PresenterInject
    public ExchangeCenterPresenter presenter = new ExchangeCenterPresenter(this);

    /**
     * Address currently shown; delete and edit events are matched against its id.
     */
    public AddressBean selectedAddress;
    /**
     * Null when no usable address is selected; onExchangeClick will not submit while it is blank.
     */
    public String selectedAddressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void initView() {
        // The result comes back through showDefaultAddress, which switches between the two address
        // layouts.
        presenter.loadDefaultAddress();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_center);
        setTitle(getString(R.string.exchange_center));

        // Reads the extra directly as well, so the field ends up holding the intent's value, or
        // null, whatever was injected before.
        exchangeCode = getIntent().getStringExtra("exchangeCode");

        TextView prizeNameText = findView(R.id.text_prize_name);
        CardView codeInputCard = findView(R.id.card_code_input);
        codeInput = findView(R.id.edit_code_input);
        TextView scanText = findView(R.id.text_scan);
        prizeExplainText = findView(R.id.text_prize_explain);
        TextView addressTitleText = findView(R.id.text_address_title);
        addAddressLayout = findView(R.id.layout_add_address);
        TextView addAddressText = findView(R.id.text_add_address);
        addAddressHint = findView(R.id.text_add_address_hint);
        addressInfoLayout = findView(R.id.layout_address_info);
        receiverNameText = findView(R.id.text_receiver_name);
        receiverPhoneText = findView(R.id.text_receiver_phone);
        receiverAddressText = findView(R.id.text_receiver_address);

        // With no code the input starts empty.
        if (exchangeCode != null) {
            codeInput.setText(exchangeCode);
        }

        // The empty state opens the address editor, while the filled state opens the address list
        // so the user can switch addresses.
        addAddressLayout.setOnClickListener(v -> openEditAddress(v));

        addressInfoLayout.setOnClickListener(v -> openAddressList(v));

        prizeExplainText.setOnClickListener(v -> openPrizeExplain(v));

        setOnClickById(R.id.btn_exchange, v -> onExchangeClick(v));
    }

    /**
     * Dispatches on event type. Type 1 selects the sent address, types 2 and 5 reload the default,
     * type 3 clears the selection if the deleted id matches it, and type 4 refreshes the details
     * if the edited id matches. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddressEvent(ChooseAddressEvent event) {
        // Replaces the selection and its text, and shows the info layout.
        if (event.getType() == 1) {
            this.selectedAddress = event.getAddressBean();
            this.selectedAddressId = event.getAddressBean().getId();
            addAddressLayout.setVisibility(View.GONE);
            addAddressHint.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            receiverNameText.setText(event.getAddressBean().getTruename());
            receiverPhoneText.setText(event.getAddressBean().getAddTel());
            // The address line is province, city, county and street concatenated with no
            // separators.
            receiverAddressText.setText(event.getAddressBean().getProvince()
                    + event.getAddressBean().getCity()
                    + event.getAddressBean().getCounty()
                    + event.getAddressBean().getAddress());
        } else if (event.getType() == 2) {
            presenter.loadDefaultAddress();
        } else if (event.getType() == 3) {
            // Only deleting the selected address resets the screen to the add-address prompt;
            // deleting any other address, or having none selected, changes nothing.
            if (selectedAddress != null && event.getAddressBean().getId().equals(selectedAddress.getId())) {
                this.selectedAddress = null;
                this.selectedAddressId = null;
                addAddressLayout.setVisibility(View.VISIBLE);
                addAddressHint.setVisibility(View.VISIBLE);
                addressInfoLayout.setVisibility(View.GONE);
            }
        } else if (event.getType() == 4) {
            // Edits to another address, or arriving with nothing selected, are ignored; the id is
            // unchanged, so only the bean and its text are refreshed.
            if (selectedAddress == null || !event.getAddressBean().getId().equals(selectedAddress.getId())) {
                return;
            }
            this.selectedAddress = event.getAddressBean();
            receiverNameText.setText(event.getAddressBean().getTruename());
            receiverPhoneText.setText(event.getAddressBean().getAddTel());
            receiverAddressText.setText(event.getAddressBean().getProvince()
                    + event.getAddressBean().getCity()
                    + event.getAddressBean().getCounty()
                    + event.getAddressBean().getAddress());
        } else if (event.getType() == 5) {
            presenter.loadDefaultAddress();
        }
    }

    @Override
    public void showDefaultAddress(AddressBean addressBean) {
        setVisibilityById(R.id.edt_address_title, true);

        this.selectedAddress = addressBean;
        // A blank id means there is no default address. The bean is still kept, but the id is
        // cleared, so submitting stays blocked until an address is added or chosen.
        if (StringUtil.isBlank(addressBean.getId())) {
            this.selectedAddressId = null;
            addAddressLayout.setVisibility(View.VISIBLE);
            addAddressHint.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
        } else {
            this.selectedAddressId = addressBean.getId();
            addAddressLayout.setVisibility(View.GONE);
            addAddressHint.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            receiverNameText.setText(addressBean.getTruename());
            receiverPhoneText.setText(addressBean.getAddTel());
            receiverAddressText.setText(addressBean.getProvince()
                    + addressBean.getCity()
                    + addressBean.getCounty()
                    + addressBean.getAddress());
        }
    }

    @Override
    public void onExchangeSuccess() {
        // After clearing, another tap on exchange stops at the blank-code check until a new code
        // is typed.
        codeInput.getText().clear();
        SystemMessageWithTitlePopup mPopup = new SystemMessageWithTitlePopup(this);
        mPopup.setContentText(getString(R.string.exchange_success));
        mPopup.setFooterText(getString(R.string.exchange_hint));
        mPopup.setPopupGravity(Gravity.CENTER);
        mPopup.showPopupWindow();
        mPopup.setSecondaryText(getString(R.string.check_order));
        // Tells listeners of draw records to reload after a successful exchange.
        EventBus.getDefault().post(new DrawRecordRefreshEvent());
        // The secondary button opens the exchange orders and closes this popup.
        mPopup.setSecondaryClickListener(view -> openExchangeOrder(mPopup, view));
    }

    private void onExchangeClick(View v) {
        // Checks run code first, then address, so when both are missing only the code hint is
        // shown.
        if (StringUtil.isBlank(codeInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.exchange_code_hint));
            return;
        }

        if (StringUtil.isBlank(selectedAddressId)) {
            ToastUtil.showToast(getString(R.string.address_hint));
            return;
        }

        // The first argument is an empty string, and the code text is read fresh from the input.
        presenter.exchange("", codeInput.getText().toString(), selectedAddressId);
    }

    private void openPrizeExplain(View v) {
        // Opens the web route with the prize-explanation page URL and its title.
        ARouter.getInstance().build("/web/view")
                .withString("url", PageUrls.prizeExplainUrl)
                .withString("title", getString(R.string.prize_explain))
                .navigation();
    }

    public static void openAddressList(View v) {
        // Opens the address list with isSelect set to true, which is separate from the editor
        // opened when no address exists; the view argument is not used.
        ARouter.getInstance().build("/address/list").withBoolean("isSelect", true).navigation();
    }

    public static void openEditAddress(View v) {
        ARouter.getInstance().build("/edit/address").navigation();
    }

    public static void openExchangeOrder(SystemMessageWithTitlePopup mPopup, View view) {
        ARouter.getInstance().build("/exchange/order").navigation();
        // Navigates first, then dismisses the popup that triggered it.
        mPopup.dismiss();
    }
}
