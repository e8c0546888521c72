/*
 * Shows one order, loaded by orderId, and lets the user pay, cancel, delete, confirm receipt or
 * open logistics. initData binds the views and the product list, and initView asks the presenter
 * for the order. The presenter answers through the OrderOperateView callbacks: showOrderDetail
 * shows or hides the widgets for the status string, and the success callbacks update the screen or
 * close it. Each change of state is posted on EventBus as an OrderStatusChangeEvent with a code: 1
 * delete, 2 cancel, 3 countdown expiry and 4 receipt confirmed.
 */
package com.prinoro.mall.module.product.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.OrderDetailEntity;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.product.order.adapter.OrderProductAdapter;
import com.prinoro.mall.popup.CancelOrderPopup;
import com.prinoro.mall.popup.SystemMessagePopup;

import app.event.OrderStatusChangeEvent;

import app.util.PriceFormatter;
import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import app.order.OrderOperatePresenter;
import app.order.OrderOperateView;

/**
 * OrderResultActivity navigates back to this route with an "orderId" extra after a status-1
 * result.
 */
@Route(path = "/order/detail")
public class OrderDetailActivity extends BaseBarActivity implements OrderOperateView, View.OnClickListener {

    /**
     * Takes the fetch, cancel, delete and confirm requests; each result comes back through the
     * overridden view callbacks in this class.
     */
    @PresenterInject
    public OrderOperatePresenter presenter = new OrderOperatePresenter(this);

    public ConstraintLayout bottomBarLayout;

    public TextView statusTitleText, statusSubtitleText, payButton;
    public TextView amountText, cancelButton;

    // 物流信息布局
    public ConstraintLayout expressAddressLayout, storeAddressLayout;
    // 自提地址和电话
    public TextView storeAddressText, storeContactNumberText;
    // 地址信息控件
    public TextView contactNameText, contactNumberText, addressText;

    // 金额区
    public TextView freightText, orderAmountText, totalAmountText;

    // 订单信息
    public TextView orderIdText, orderTimeText, remarkText;

    // 状态
    public TextView statusHintText;
    public CardView backHomeCard;

    public TextView deleteOrderButton, secondaryButton, remindButton, logisticsButton;
    public CountdownView countdownView;
    public TextView countdownHintText;
    // 产品列表
    public RecyclerView productList;

    public OrderProductAdapter productAdapter;
    /**
     * This is the same list instance that initData hands to productAdapter, so adding to it in
     * showOrderDetail feeds the adapter.
     */
    public List<ProductDetailEntity> products = new ArrayList<>();
    /**
     * This is null until showOrderDetail runs; the pay click reads it, together with its goods.
     */
    public OrderDetailEntity orderDetail;
    /**
     * The ARouter injector fills this field, and initData then replaces it with the Intent's
     * "orderId" extra.
     */
    @Autowired
    public String orderId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        setTitle(getString(R.string.order_detail_title));

        // Reads the id straight from the Intent; initView passes this value to the presenter and
        // to the page-view report.
        orderId = getIntent().getStringExtra("orderId");
        ConstraintLayout statusLayout = findView(R.id.status_layout);
        statusTitleText = findView(R.id.status_title_text);
        statusSubtitleText = findView(R.id.status_subtitle_text);
        ConstraintLayout addressLayout = findView(R.id.address_layout);
        ImageView addressIcon = findView(R.id.address_icon);

        contactNameText = findView(R.id.contact_name_text);
        contactNumberText = findView(R.id.contact_number_text);
        addressText = findView(R.id.address_text);

        productList = findView(R.id.product_list);

        ConstraintLayout priceLayout = findView(R.id.price_layout);
        TextView freightTitleText = findView(R.id.freight_text_title);
        TextView freightHintText = findView(R.id.freight_hint_text);
        freightText = findView(R.id.freight_text);
        TextView orderAmountTextTitle = findView(R.id.order_amount_text_title);
        orderAmountText = findView(R.id.order_amount_text);

        TextView totalAmountTextTitle = findView(R.id.total_amount_text_title);
        totalAmountText = findView(R.id.total_amount_text);

        TextView orderIdTextTitle = findView(R.id.order_id_text_title);
        orderIdText = findView(R.id.order_id_text);
        TextView orderTimeTextTitle = findView(R.id.order_time_text_title);
        orderTimeText = findView(R.id.order_time_text);
        bottomBarLayout = findView(R.id.bottom_bar_layout);
        payButton = findView(R.id.pay_button);
        amountText = findViewById(R.id.amount_text);
        statusHintText = findView(R.id.status_hint_text);
        backHomeCard = findView(R.id.back_home_card);
        deleteOrderButton = findView(R.id.delete_order_button);
        deleteOrderButton.setOnClickListener(this);
        secondaryButton = findView(R.id.secondary_button);
        secondaryButton.setOnClickListener(this);
        remindButton = findView(R.id.remind_button);
        logisticsButton = findView(R.id.logistics_button);
        remarkText = findView(R.id.remark_text);

        backHomeCard.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        cancelButton = findView(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        productList.setLayoutManager(new LinearLayoutManager(this));

        countdownView = findView(R.id.countdown_view);
        countdownHintText = findView(R.id.countdown_hint_text);

        expressAddressLayout = findView(R.id.express_address_layout);
        storeAddressLayout = findView(R.id.store_address_layout);
        storeAddressText = findView(R.id.store_address_text);
        storeContactNumberText = findView(R.id.store_contact_number_text);

        // The adapter wraps the products field, so later additions to that list appear after
        // setList is called in showOrderDetail.
        productAdapter = new OrderProductAdapter(products);
        productList.setAdapter(productAdapter);

        // Opens product detail with the id of the item at the clicked position, taken from the
        // adapter's current data.
        productAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance()
                        .build("/product/detail")
                        .withString("productId", productAdapter.getData().get(position).getId())
                        .navigation());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Results arrive asynchronously through showOrderDetail, so the widgets keep their layout
        // defaults until then.
        presenter.fetchOrderDetail(orderId);
        reportPageView("ym_goods_order_detail", orderId);
    }

    public final void showCancelPopup() {
        // 取消
        CancelOrderPopup popup = new CancelOrderPopup(this, new CancelOrderPopup.CancelReasonCallback() {
            @Override
            public void onReasonSelected(String reason) {
                reportClickEvent("ym_goods_order_detail", null, "ck_cancel_now", null, null, null);
                presenter.cancelOrder(orderId, reason);
            }
        });
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        // The popup's confirm button is routed to onCancelOrderCloseClick, which only logs and
        // dismisses without calling the presenter.
        popup.setConfirmClickListener(v -> onCancelOrderCloseClick(popup, v));
    }

    private void onCancelOrderCloseClick(CancelOrderPopup popup, View v) {
        reportClickEvent("ym_goods_order_detail", null, "ck_cancel_cancel", null, null, null);
        popup.dismiss();
    }

    public final void showDeletePopup() {
        SystemMessagePopup popup = new SystemMessagePopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.order_delete_title));
        // In this popup the secondary button performs the delete and the primary button only
        // closes it.
        popup.setSecondaryClickListener(v -> onDeleteConfirmClick(popup, v));
        popup.setPrimaryClickListener(v -> onDeleteCancelClick(popup, v));
    }

    private void onDeleteConfirmClick(SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order_detail", null, "ck_delete_now", null, null, null);
        // The presenter call is made before the popup is dismissed; success comes back through
        // onDeleteSuccess, which finishes the activity.
        presenter.deleteOrder(orderId);

        popup.dismiss();
    }

    private void onDeleteCancelClick(SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order_detail", null, "ck_cancel_delete", null, null, null);
        popup.dismiss();
    }

    /**
     * The orderId parameter shadows the field; onClick passes the field value in.
     */
    public final void showRemindPopup(String orderId) {
        SystemMessagePopup popup = new SystemMessagePopup(getActivity());
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.order_remind_title));
        popup.setSecondaryClickListener(v -> onRemindConfirmClick(orderId, popup, v));
        popup.setPrimaryClickListener(v -> onPopupDismissClick(popup, v));
    }

    private void onRemindConfirmClick(String orderId, SystemMessagePopup popup, View v) {
        // Success returns through onConfirmSuccess, which switches the screen to the completed
        // layout.
        presenter.confirmReceipt(orderId);
        popup.dismiss();
    }

    /**
     * This is static because it touches only the popup it is given.
     */
    public static void onPopupDismissClick(SystemMessagePopup popup, View v) {
        popup.dismiss();
    }


    /**
     * The remaining time is derived from an absolute end time, so any restart shows the true
     * remainder. For example, with an end time 900000 ms past now it starts a 15-minute countdown.
     * An end time at or before now stops the view and shows zeros instead.
     */
    public final void startCountdown(long endTimestamp, CountdownView countdownView) {
        long currentTime = System.currentTimeMillis();
        long remainingTime = endTimestamp - currentTime;
        // 设置倒计时参数并启动倒计时
        if (remainingTime > 0) {
            countdownView.start(remainingTime);
        } else {
            // 已经结束，设置倒计时完成状态
            countdownView.stop();
            countdownView.allShowZero();
        }
    }


    public final void bindCountdownLifecycle(CountdownView countdownView, OrderDetailEntity orderDetailEntity) {
        // On attach the countdown restarts from the stored end timestamp, and on detach it stops,
        // so a view that leaves and rejoins the window does not drift.
        countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startCountdown(orderDetailEntity.getEndTimeStamp(), countdownView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countdownView.stop();
            }
        });
    }

    @Override
    public void showOrderDetail(OrderDetailEntity entity) {
        this.orderDetail = entity;

        // Amounts arrive in cents and are divided by 100.0f before formatting; for example, 12345
        // becomes "123.45" ahead of PriceFormatter. amountText shows the discount amount.
        amountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(orderDetail.getDiscountAmount() / 100.0f)));
        remarkText.setText(entity.getRemark());
        // Mode 1 shows the pickup-address block and mode 2 the delivery address; any other mode
        // leaves both layouts as the layout file set them.
        if (entity.getLogisticsMode() == 1) {
            storeAddressLayout.setVisibility(View.VISIBLE);
            expressAddressLayout.setVisibility(View.GONE);
            // A null address leaves the address texts unchanged while the chosen layout is still
            // shown.
            if (entity.getAddress() != null) {
                storeAddressText.setText("地址：" + entity.getAddress().getAddress());
                storeContactNumberText.setText("电话：" + entity.getAddress().getContactNumber());
            }
        } else if (entity.getLogisticsMode() == 2) {
            expressAddressLayout.setVisibility(View.VISIBLE);
            storeAddressLayout.setVisibility(View.GONE);
            if (entity.getAddress() != null) {
                contactNameText.setText(entity.getAddress().getContactName());
                contactNumberText.setText(entity.getAddress().getContactNumber());
                addressText.setText(entity.getAddress().getProvince() + entity.getAddress().getCity() + entity.getAddress().getCounty() + entity.getAddress().getAddress());
            }
        }

        // Only the statuses "0", "50", "80", "100" and "20" change visibility; any other value
        // leaves totalAmountText unset.
        if ("0".equals(entity.getStatus())) {
            payButton.setVisibility(View.VISIBLE);
            statusTitleText.setText(getString(R.string.order_wait_pay_title));
            statusSubtitleText.setText("请在");
            countdownHintText.setText("内完成付款，否则将取消订单");
            cancelButton.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            countdownHintText.setVisibility(View.VISIBLE);

            countdownView.setVisibility(View.VISIBLE);
            // The end time is closeAfterSeconds from now; for example, 900 s gives now + 900000
            // ms. The 1000L literal keeps the multiplication in long arithmetic.
            orderDetail.setEndTimeStamp(orderDetail.getCloseAfterSeconds() * 1000L + System.currentTimeMillis());
            startCountdown(orderDetail.getEndTimeStamp(), countdownView);
            // This is registered after the first start so that a later re-attach restarts from the
            // same end timestamp rather than a new one.
            bindCountdownLifecycle(countdownView, orderDetail);

            // On expiry the screen switches to the same layout as the "20" branch and posts code
            // 3; no presenter call is made here.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // 未支付，订单会关闭
                    statusHintText.setVisibility(View.VISIBLE);
                    backHomeCard.setVisibility(View.VISIBLE);
                    deleteOrderButton.setVisibility(View.VISIBLE);
                    statusSubtitleText.setVisibility(View.GONE);
                    statusTitleText.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    countdownHintText.setVisibility(View.GONE);
                    countdownView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 3));
                }
            });

            // An unpaid order shows shouldPayAmount, while the paid branches below show
            // actualPayAmount.
            totalAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(orderDetail.getShouldPayAmount() / 100.0f)));

        } else if ("50".equals(entity.getStatus())) {
            payButton.setVisibility(View.GONE);
            statusTitleText.setText(getString(R.string.order_wait_ship_title));
            statusSubtitleText.setText(getString(R.string.order_wait_ship_desc));

            cancelButton.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);

            totalAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getActualPayAmount() / 100.0f)));

        } else if ("80".equals(entity.getStatus())) {
            payButton.setVisibility(View.GONE);
            statusTitleText.setText(getString(R.string.order_shipped_title));
            statusSubtitleText.setText(getString(R.string.order_shipped_desc));

            cancelButton.setVisibility(View.GONE);
            // secondaryButton is hidden only in this branch; the other branches leave it at its
            // layout visibility.
            secondaryButton.setVisibility(View.GONE);
            remindButton.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);

            totalAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getActualPayAmount() / 100.0f)));


        } else if ("100".equals(entity.getStatus())) {
            payButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space, so the logistics button stays
            // where it was.
            remindButton.setVisibility(View.INVISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            statusHintText.setVisibility(View.VISIBLE);
            backHomeCard.setVisibility(View.VISIBLE);
            deleteOrderButton.setVisibility(View.VISIBLE);
            statusHintText.setText(getString(R.string.order_complete_desc));
            bottomBarLayout.setVisibility(View.VISIBLE);

            totalAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getActualPayAmount() / 100.0f)));


        } else if ("20".equals(entity.getStatus())) {
            statusHintText.setVisibility(View.VISIBLE);
            backHomeCard.setVisibility(View.VISIBLE);
            deleteOrderButton.setVisibility(View.VISIBLE);
            statusSubtitleText.setVisibility(View.GONE);
            statusTitleText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);

            totalAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getShouldPayAmount() / 100.0f)));

        }

        // 运费
        freightText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getFreight() / 100.0f)));
        orderAmountText.setText(getString(R.string.order_amount_title) + PriceFormatter.format(String.valueOf(entity.getOrderAmount() / 100.0f)));

        // 订单详情
        orderIdText.setText(entity.getOrderId());
        orderTimeText.setText(entity.getOrderTime());
        payButton.setText(getString(R.string.pay_text));

        // The order carries a single goods entry; its quantity is copied from the order before it
        // is appended to the list that backs the adapter.
        ProductDetailEntity productEntity = entity.getGoods();
        if (productEntity != null) {
            productEntity.setQuantity(entity.getQuantity());
            products.add(productEntity);
            productAdapter.setList(products);
        }


    }

    @Override
    public void onConfirmSuccess() {
        // The event is posted before the widgets change, and the screen is then set to the same
        // layout as the "100" branch, except that totalAmountText is not touched.
        EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 4));

        // 确认收获，订单变成已完成
        statusTitleText.setVisibility(View.GONE);
        statusSubtitleText.setVisibility(View.GONE);

        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        remindButton.setVisibility(View.INVISIBLE);
        logisticsButton.setVisibility(View.VISIBLE);
        statusHintText.setVisibility(View.VISIBLE);
        backHomeCard.setVisibility(View.VISIBLE);
        deleteOrderButton.setVisibility(View.VISIBLE);

        statusHintText.setText(getString(R.string.order_complete_desc));
        bottomBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelSuccess() {
        EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 2));

        // Status 2 makes OrderResultActivity show its cancelled text; finishing here removes this
        // page from the back stack.
        ARouter.getInstance()
                .build("/order/cancel/result")
                .withInt("status", 2)
                .navigation();

        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // Code 1 tells listeners that the order is gone before this page closes.
        EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 1));
        ToastUtil.showToast(getString(R.string.delete_success));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_home_card:
                // 回到首页
                reportClickEvent("ym_goods_order_detail", null, "ck_backto_home", null, null, null);
                // This starts HomePageActivity with a plain Intent and no flags, and this page
                // stays open.
                Intent intent = new Intent(this, HomePageActivity.class);
                startActivity(intent);
                break;

            case R.id.cancel_button:
                reportClickEvent("ym_goods_order_detail", null, "ck_cancel", null, null, null);
                showCancelPopup();
                break;

            case R.id.delete_order_button:
                // 删除订单
                reportClickEvent("ym_goods_order_detail", null, "ck_delete_order", null, null, null);
                showDeletePopup();
                break;

            // This is the one branch that reports no click event; the popup confirms receipt.
            case R.id.remind_button:
                showRemindPopup(orderId);
                break;

            case R.id.logistics_button:
                // 查看物流
                reportClickEvent("ym_goods_order_detail", null, "ck_logistics", null, null, null);
                ARouter.getInstance().build("/logistics/information/detail")
                        .withString("orderId", orderId)
                        .navigation();

                break;

            case R.id.pay_button:
                // 立即支付
                reportClickEvent("ym_goods_order_detail", null, "ck_pay", null, null, null);
                // orderDetail and its goods must be non-null here. The shown code makes payButton
                // visible only in showOrderDetail's status "0" branch, after orderDetail has been
                // set.
                ARouter.getInstance()
                        .build("/select/pay/type")
                        .withString("goodsId", orderDetail.getGoods().getId())
                        .withString("orderId", orderId)
                        .withInt("orderAmount", orderDetail.getOrderAmount() / 100)
                        .navigation();
                break;
            default:
                break;

        }
    }
}
