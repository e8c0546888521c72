/*
 * Checkout screen for buying one product directly. It takes the product, quantity, merchant tag
 * and coupon id from launch extras, and asks OrderSubmitPresenter for the default address, product
 * detail and store address. Prices are integers divided by 100 for display. Quantity edits, coupon
 * choices from EventBus or the presenter, and delivery-mode switches each call getFreight, and
 * showFreight recomputes the final total from the answer. Address events keep selectedAddress in
 * sync. Submitting checks the address for shipping, sends the order, then routes to order detail
 * or payment.
 */
package com.prinoro.mall.module.product.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.entity.OrderDetailAddress;
import com.prinoro.mall.entity.OrderEntity;
import com.prinoro.mall.entity.ProductDetailBean;
import com.prinoro.mall.entity.ProductFreightExpressEntity;

import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.PriceFormatter;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import app.event.ChooseAddressEvent;
import app.event.SelectCouponsEvent;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.order.OrderSubmitPresenter;
import app.order.OrderSubmitView;

@Route(path = "/fast/confirm/order")
public class FastConfirmOrderActivity extends BaseBarActivity implements OrderSubmitView, View.OnClickListener {
    /**
     * Set from the launch extra and later replaced in showProductDetail. Price and id reads
     * elsewhere dereference it with no null check.
     */
    @Autowired(name = "productDetailBean")
    public ProductDetailBean productDetail;
    /**
     * Injection, changeQuantity and text typed into quantityEdit write this field.
     */
    @Autowired(name = "count")
    public int quantity;
    /**
     * Used for the presenter calls in initView and showProductDetail, while later freight requests
     * use productDetail.getId().
     */
    @Autowired(name = "id")
    public String productId;
    /**
     * Shown as the merchant name text in initData.
     */
    @Autowired(name = "tag")
    public String tag;
    /**
     * When non-null, showProductDetail asks the presenter for this coupon together with the
     * product and quantity.
     */
    @Autowired(name = "couponId")
    public String couponId;

    /**
     * Built at field initialization with this activity as its view, so results come back through
     * the OrderSubmitView methods below.
     */
    @PresenterInject
    public OrderSubmitPresenter orderSubmitPresenter = new OrderSubmitPresenter(this);

    public TextView receiverNameText, receiverPhoneText, receiverAddressText;
    public TextView addressText, contactText;
    public TextView freightText, totalPriceText, couponValueText, productPriceText;
    public TextView submitButton, defaultAddressTag;
    public ConstraintLayout addressEmptyLayout, plusLayout, minusLayout, deliveryOptionLayout, pickupLayout, shippingLayout, addressSelectLayout;

    public EditText quantityEdit, remarkEdit;
    public TextView couponSelectText;
    public TextView productNameText;
    /**
     * Null means no receiver address. checkAddress then blocks submission while deliveryType is 2.
     */
    public AddressBean selectedAddress;
    public ShapeableImageView productThumbImage;
    /**
     * Floor value for quantity. It is used when the box is empty, when minus is pressed at 1, and
     * when the text is exactly "0".
     */
    public String defaultQuantity = "1";
    public RadioGroup deliveryRadioGroup;
    public RadioButton selfPickupRadio;

    /**
     * 2 is shipping: an address is required and freight is added. 1 is self pickup: freight is
     * shown as 0 and no address id is sent. The radio listener maps rb_delivery_shipping to 2 and
     * rb_delivery_self to 1.
     */
    public int deliveryType = 2;

    /**
     * Null means no coupon. Its value is subtracted in showFreight and its id is sent with
     * submitOrder and to the coupon list.
     */
    public EnableCouponsEntity selectedCoupon;

    public FastConfirmOrderActivity() {
        new ArrayList<>();
    }

    /**
     * Operation 1 adds one; any other value subtracts one but never goes below 1. Example: text
     * "3" with operation 2 gives quantity 2 and text "2". Text "1" with operation 2 stays at 1.
     * setText runs last and fires the quantity watcher, which clamps values above 999 and requests
     * freight, so showFreight later replaces the total set here.
     */
    @SuppressLint("SetTextI18n")
    public final void changeQuantity(int operation) {
        String trim = quantityEdit.getEditableText().toString().trim();
        // An empty box counts as 1.
        if (trim == null || "".equals(trim)) {
            trim = defaultQuantity;
        }
        int number = Integer.parseInt(trim);
        if (operation == 1) {
            number++;
            trim = number + "";
        } else if (number <= 1) {
            trim = defaultQuantity;
        } else {
            number--;
            trim = number + "";
        }
        quantity = number;
        // Preliminary total of price × quantity only, with no freight or coupon. Example:
        // salePrice 1250 and quantity 2 give 12.5 × 2 = 25.0.
        totalPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(productDetail.getSalePrice() / 100.0F * quantity + ""));
        quantityEdit.setText(trim);
    }

    /**
     * Only fails for shipping when there is no address or it has no id. Self pickup always passes.
     */
    public final boolean checkAddress() {
        if ((selectedAddress == null || selectedAddress.getId() == null) && deliveryType == 2) {
            ToastUtil.showToast(getString(R.string.empty_address));
            return false;
        }
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Starts the loads this screen renders. Every presenter call here uses productId, so injection
     * must already have filled it.
     */
    @Override
    public void initView() {
        orderSubmitPresenter.getDefaultAddress();
        orderSubmitPresenter.getProductDetail(productId);
        orderSubmitPresenter.getStoreAddress(productId);
        reportPageView("ym_goods_qrdd", productId);
    }

    /**
     * Total = (salePrice × quantity from the box + freight − coupon value) / 100, where freight is
     * counted only for shipping. Example: salePrice 1000, quantity 2, freight 500 and coupon 300
     * give (2000 + 500 − 300) / 100 = 22.0 for shipping and (2000 − 300) / 100 = 17.0 for pickup.
     * The coupon value is subtracted whatever the coupon category.
     */
    @Override
    public void showFreight(ProductFreightExpressEntity productFreightExpressEntity) {
        int value = selectedCoupon != null ? selectedCoupon.getValue() : 0;
        if (deliveryType == 1) {
            freightText.setText(getString(R.string.dollar) + "0");
            float totalPrice = (productDetail.getSalePrice() * Integer.parseInt(quantityEdit.getEditableText().toString().trim()) - value) / 100F;
            // A coupon larger than the subtotal would make the total negative, so it is floored at
            // 0.
            if (totalPrice < 0) totalPrice = 0;
            totalPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(totalPrice + ""));
        } else {
            freightText.setText(getString(R.string.dollar) + PriceFormatter.format(productFreightExpressEntity.getAmount() / 100F + ""));
            float totalPrice = (productDetail.getSalePrice() * Integer.parseInt(quantityEdit.getEditableText().toString().trim()) + productFreightExpressEntity.getAmount() - value) / 100F;
            // Same floor at 0 when the coupon exceeds goods plus freight.
            if (totalPrice < 0) totalPrice = 0;
            totalPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(totalPrice + ""));
        }
    }

    /**
     * Free orders go straight to order detail; others go to payment-type selection. orderAmount is
     * divided by 100 with integer division, so 1999 becomes 19. finish closes this screen in both
     * cases.
     */
    @Override
    public void onOrderSubmitted(OrderEntity baseBean) {
        if (baseBean.isFree()) {
            ARouter.getInstance().build("/order/detail")
                    .withString("orderId", baseBean.getOrderId())
                    .navigation();
        } else {
            ARouter.getInstance().build("/select/pay/type")
                    .withString("goodsId", baseBean.getGoodsId())
                    .withString("orderId", baseBean.getOrderId())
                    .withInt("orderAmount", baseBean.getOrderAmount() / 100)
                    .navigation();
        }
        finish();
    }

    /**
     * Binds the views, wires listeners and seeds the quantity box from the injected quantity.
     * showProductDetail and the watcher use these views, so they depend on this having run.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_fast_confirm_order);
        setTitle(getString(R.string.order));
        receiverNameText = (TextView) findView(R.id.receiver_name);
        receiverPhoneText = (TextView) findView(R.id.phone);
        receiverAddressText = (TextView) findView(R.id.address_detail);
        freightText = (TextView) findView(R.id.freight);
        TextView freightLabel = (TextView) findView(R.id.freight_label);
        totalPriceText = (TextView) findView(R.id.price_total);
        submitButton = (TextView) findView(R.id.submit_order);
        defaultAddressTag = (TextView) findView(R.id.tv_default);
        addressEmptyLayout = (ConstraintLayout) findView(R.id.address_empty);
        addressSelectLayout = (ConstraintLayout) findView(R.id.address);
        // These three views share onClick's switch. The coupon and quantity buttons use lambdas
        // instead.
        addressSelectLayout.setOnClickListener(this);
        addressEmptyLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        TextView addressEmptyTip = (TextView) findView(R.id.address_empty_tip);
        remarkEdit = (EditText) findView(R.id.remark_edit);
        deliveryOptionLayout = (ConstraintLayout) findView(R.id.layout_delivery_option);
        TextView deliveryTypeTv = (TextView) findView(R.id.tv_delivery_type_tag);
        RadioButton shippingTypeRb = (RadioButton) findView(R.id.rb_delivery_shipping);
        selfPickupRadio = (RadioButton) findView(R.id.rb_delivery_self);
        deliveryRadioGroup = (RadioGroup) findView(R.id.rg_delivery);
        couponSelectText = (TextView) findView(R.id.tv_coupon_select_tag);
        couponValueText = (TextView) findView(R.id.tv_coupon_value);
        couponSelectText.setOnClickListener(v -> onCouponTextClick(v));
        couponValueText.setOnClickListener(v -> onCouponValueClick(v));
        shippingLayout = (ConstraintLayout) findView(R.id.layout_shipping);
        pickupLayout = (ConstraintLayout) findView(R.id.layout_pickup);
        TextView storeNameTv = (TextView) findView(R.id.tv_store_name);
        addressText = (TextView) findView(R.id.tv_store_address);
        contactText = (TextView) findView(R.id.tv_store_contact);
        TextView merchantNameTv = (TextView) findView(R.id.tv_merchant_name);
        merchantNameTv.setText(tag);
        plusLayout = (ConstraintLayout) findView(R.id.quantity_plus_layout);
        minusLayout = (ConstraintLayout) findView(R.id.quantity_minus_layout);
        plusLayout.setOnClickListener(v -> onPlusClick(v));
        minusLayout.setOnClickListener(v -> onMinusClick(v));
        productNameText = (TextView) findView(R.id.product_name_text);
        quantityEdit = (EditText) findView(R.id.quantity_edit);
        productPriceText = (TextView) findView(R.id.product_price_text);
        productThumbImage = (ShapeableImageView) findView(R.id.product_thumb_image);

        // The text is set before the watcher is added, so this initial value triggers no freight
        // request while productDetail may still be unloaded.
        quantityEdit.setText(String.valueOf(quantity));
        // The minus button starts active only when the starting quantity is above 1.
        if (quantity > Integer.parseInt(defaultQuantity)) {
            minusLayout.setBackgroundResource(R.drawable.bg_quantity_minus_actived);
        }

        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int charCount, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Caps typed values at 999. The setText inside the watcher re-enters it with the
                // new text.
                if (quantityEdit.getText().toString().length() > 0 && Integer.parseInt(quantityEdit.getEditableText().toString()) > 999) {
                    quantityEdit.setText(String.valueOf(999));
                }
                // matches checks the whole text, so only exactly "0" or an empty box is replaced
                // with "1".
                if (quantityEdit.getText().toString().matches("^0") || quantityEdit.getText().toString().length() == 0) {
                    quantityEdit.setText(defaultQuantity);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Minus looks inactive at 1 or empty and active otherwise.
                if (defaultQuantity.equals(editable.toString().trim()) || "".equals(editable.toString().trim())) {
                    minusLayout.setBackgroundResource(R.drawable.bg_quantity_minus_deactive);
                } else {
                    minusLayout.setBackgroundResource(R.drawable.bg_quantity_minus_actived);
                }
                // Preliminary total without freight or coupon. The getFreight call below leads to
                // showFreight, which overwrites it.
                totalPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(productDetail.getSalePrice() * Integer.parseInt(quantityEdit.getEditableText().toString().trim()) / 100F + ""));
                // Keeps the quantity field in step with the box and requests freight for the new
                // count.
                if (editable.toString().length() > 0) {
                    quantity = Integer.parseInt(editable.toString().trim());
                    orderSubmitPresenter.getFreight(productDetail.getId(), quantity);
                }
            }
        });
    }

    /**
     * changeQuantity treats any operation other than 1 as a decrement, so 2 means minus.
     */
    private void onMinusClick(View minusLayout) {
        changeQuantity(2);
    }

    private void onPlusClick(View plusLayout) {
        changeQuantity(1);
    }

    private void onCouponValueClick(View couponValueText) {
        openCouponList();
    }

    private void onCouponTextClick(View couponText) {
        openCouponList();
    }

    /**
     * Sends the typed count (0 when empty) and the current coupon id, or null, to the coupon
     * screen. The local quantity string shadows the field.
     */
    public final void openCouponList() {
        int count = 0;
        String quantity = quantityEdit.getEditableText().toString();
        if (quantity.length() > 0) {
            count = Integer.parseInt(quantity);
        }
        ARouter.getInstance().build("/enable/coupons")
                .withString("productId", productDetail.getId())
                .withInt("count", count)
                .withString("couponId", selectedCoupon != null ? selectedCoupon.getId() : null)
                .navigation();
    }

    /**
     * Stores the loaded product, requests freight, and requests the launch coupon when one was
     * given. These use productId and the quantity field. Only category 1 products get the delivery
     * choice; other categories keep deliveryType as it was.
     */
    @Override
    public void showProductDetail(ProductDetailBean productDetailBean) {
        productDetail = productDetailBean;
        orderSubmitPresenter.getFreight(productId, quantity);
        if (couponId != null) {
            orderSubmitPresenter.getCoupon(productId, quantity, couponId);
        }

        if (productDetail.getCategory() == 1) {
            deliveryOptionLayout.setVisibility(View.VISIBLE);
            // deliveryType is set and the radio is checked before the listener is attached, so
            // this default does not fire the listener or an extra freight request.
            deliveryType = 1;
            selfPickupRadio.setChecked(true);
            pickupLayout.setVisibility(View.VISIBLE);
            shippingLayout.setVisibility(View.GONE);
            // Each switch updates deliveryType, enables the address row only for shipping, swaps
            // the shipping and pickup panels, and re-requests freight so showFreight recomputes
            // with or without freight.
            deliveryRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_delivery_shipping) {
                    deliveryType = 2;
                    addressSelectLayout.setEnabled(true);
                    shippingLayout.setVisibility(View.VISIBLE);
                    pickupLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_delivery_self) {
                    deliveryType = 1;
                    addressSelectLayout.setEnabled(false);
                    pickupLayout.setVisibility(View.VISIBLE);
                    shippingLayout.setVisibility(View.GONE);
                }
                orderSubmitPresenter.getFreight(productDetail.getId(), quantity);
            });
        }

        productNameText.setText(productDetail.getName());
        productPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(productDetail.getSalePrice() / 100F + ""));
        ImageLoader.loadUrl(this, productDetail.getThumb(), productThumbImage);
        // Preliminary total from the quantity field; showFreight replaces it once freight arrives.
        totalPriceText.setText(getString(R.string.dollar) + PriceFormatter.format(productDetail.getSalePrice() * quantity / 100F + ""));
    }


    /**
     * Type 1 replaces the selection with the event's address. Type 3 clears it only when the ids
     * match. Types 2 and 5 reload the default address. Type 4 refreshes the display only when it
     * carries the selected id. Any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddressEvent(ChooseAddressEvent event) {
        if (event.getType() == 1) {
            selectedAddress = event.getAddressBean();
            addressEmptyLayout.setVisibility(View.GONE);
            receiverNameText.setText(event.getAddressBean().getTruename());
            receiverPhoneText.setText(event.getAddressBean().getAddTel());
            // The parts are joined with no separators.
            receiverAddressText.setText(event.getAddressBean().getProvince() + event.getAddressBean().getCity() + event.getAddressBean().getCounty() + event.getAddressBean().getAddress());
            updateDefaultTag();
        } else if (event.getType() == 3) {
            // The event address's id is dereferenced, so a type 3 event must carry an address with
            // an id.
            if (selectedAddress != null && event.getAddressBean().getId().equals(selectedAddress.getId())) {
                selectedAddress = null;
                addressEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (event.getType() == 2) {
            orderSubmitPresenter.getDefaultAddress();
        } else if (event.getType() == 4) {
            // Updates to addresses other than the selected one are ignored.
            if (selectedAddress == null || !event.getAddressBean().getId().equals(selectedAddress.getId())) {
                return;
            }
            selectedAddress = event.getAddressBean();
            receiverNameText.setText(event.getAddressBean().getTruename());
            receiverPhoneText.setText(event.getAddressBean().getAddTel());
            receiverAddressText.setText(event.getAddressBean().getProvince() + event.getAddressBean().getCity() + event.getAddressBean().getCounty() + event.getAddressBean().getAddress());
            updateDefaultTag();
        } else if (event.getType() == 5) {
            orderSubmitPresenter.getDefaultAddress();
        }
    }

    /**
     * Fills the pickup panel's store address and phone.
     */
    @Override
    public void showOrderAddress(OrderDetailAddress orderDetailAddress) {
        addressText.setText("地址：" + orderDetailAddress.getAddress());
        contactText.setText("电话：" + orderDetailAddress.getContactNumber());
    }

    /**
     * A blank id stands for no default address and shows the empty placeholder. Otherwise the
     * address becomes the selection.
     */
    @Override
    public void showAddress(AddressBean addressBean) {
        if (StringUtil.isBlank(addressBean.getId())) {
            selectedAddress = null;
            addressEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            selectedAddress = addressBean;
            addressEmptyLayout.setVisibility(View.GONE);
            receiverNameText.setText(addressBean.getTruename());
            receiverPhoneText.setText(addressBean.getAddTel());
            updateDefaultTag();
            receiverAddressText.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getAddress());
        }
    }

    /**
     * Dereferences selectedAddress, so callers set it first. Every call here comes right after it
     * is assigned.
     */
    public final void updateDefaultTag() {
        defaultAddressTag.setVisibility(selectedAddress.isIfDefault() ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-enables the submit button that onClick disabled, so the order can be retried.
     */
    @Override
    public void onRequestFailed() {
        submitButton.setEnabled(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The address row opens the address list in selection mode; the empty placeholder opens
        // the address editor.
        switch (v.getId()) {
            case R.id.address:
                ARouter.getInstance().build("/address/list").withBoolean("isSelect", true).navigation();
                break;
            case R.id.address_empty:
                ARouter.getInstance().build("/edit/address").navigation();
                break;
            case R.id.submit_order:
                if (checkAddress()) {
                    // Disabled to stop repeat submits until onRequestFailed re-enables it or
                    // onOrderSubmitted finishes the screen.
                    submitButton.setEnabled(false);
                    reportClickEvent("ym_goods_qrdd", null, "ck_submit", productDetail.getId(), null, null);
                    // The address id is sent only for shipping. Quantity is parsed from the box
                    // text rather than the field, and the coupon id is null when none is chosen.
                    orderSubmitPresenter.submitOrder(productDetail.getId(), deliveryType == 2 ? selectedAddress.getId() : null, Integer.parseInt(quantityEdit.getEditableText().toString().trim()), deliveryType, remarkEdit.getEditableText().toString().trim(), selectedCoupon != null ? selectedCoupon.getId() : null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the chosen coupon, refreshes its label and re-requests freight so showFreight
     * subtracts the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCouponsEvent(SelectCouponsEvent event) {
        this.selectedCoupon = event.getEntity();
        updateCouponText();
        orderSubmitPresenter.getFreight(productDetail.getId(), quantity);
    }

    /**
     * Same steps as selectCouponsEvent, for a coupon delivered through the presenter.
     */
    @Override
    public void onCouponSelected(EnableCouponsEntity couponsEntity) {
        selectedCoupon = couponsEntity;
        updateCouponText();
        orderSubmitPresenter.getFreight(productDetail.getId(), quantity);
    }

    /**
     * Category 3 coupons show a bonus text built from getPlusBeike. Others show their value / 100,
     * so a value of 500 displays as 5.0 through PriceFormatter.
     */
    public final void updateCouponText() {
        if (selectedCoupon == null) {
            couponSelectText.setText(getString(R.string.choose_coupon_text));
            couponValueText.setText("");
        } else {
            couponSelectText.setText("");
            couponValueText.setText(selectedCoupon.getCategory() == 3 ? "赠" + selectedCoupon.getPlusBeike() + "享豆" : getString(R.string.dollar) + PriceFormatter.format(selectedCoupon.getValue() / 100F + ""));
        }
    }
}
