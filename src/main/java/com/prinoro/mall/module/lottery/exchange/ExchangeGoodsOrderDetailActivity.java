/*
 * Shows one exchange order, identified by the routed orderId, and lets the user confirm receipt,
 * delete the order, view logistics or open the goods. initView asks the presenter for the order,
 * and showOrderDetail fills the screen and chooses the status image and action buttons. Confirm
 * and delete each go through a confirmation popup before calling the presenter. On success an
 * OrderChangedEvent is posted so other screens can reload. After a delete the screen closes; after
 * a receipt the detail is loaded again so the new status shows.
 */
package com.prinoro.mall.module.lottery.exchange;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.route.LoginRedirectCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;
import com.prinoro.mall.popup.SelectServicePopup;
import com.prinoro.mall.popup.SystemMessagePopup;

import app.util.ImageLoader;
import app.util.ToastUtil;

import presenter.ExchangeGoodsOrderDetailPresenter;
import presenter.ExchangeGoodsOrderDetailView;

import com.alibaba.android.arouter.launcher.ARouter;

import event.OrderChangedEvent;

import org.greenrobot.eventbus.EventBus;

import inject.PresenterInject;

@Route(path = "/exchange/goods/order/detail")
public class ExchangeGoodsOrderDetailActivity extends BaseBarActivity implements ExchangeGoodsOrderDetailView {
    @PresenterInject
    public ExchangeGoodsOrderDetailPresenter presenter = new ExchangeGoodsOrderDetailPresenter(this);
    /**
     * Last order shown; it stays null until showOrderDetail runs, which is why onGoodsClick checks
     * it before use.
     */
    public ExchangeGoodsOrderDataBean.DataBean orderData;
    public ImageView statusImage;
    public ShapeableImageView goodsImage;
    public ConstraintLayout actionLayout;
    public TextView deleteButton;
    public TextView receiveButton;
    public TextView logisticsButton;

    @Autowired
    public String orderId;

    @Override
    public void initView() {
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_goods_order_detail);
        setDividerVisible(true);
        setTitle(getString(R.string.title_exchange_goods_order));
        setLeftIcon(true, R.mipmap.ic_service_icon, this::onServiceClick);

        // The status image height scales with the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float imageWidth = 4.12f;
        // The height is the screen width divided by 4.12; for example, a 1080-pixel-wide screen
        // gives (int) 262.1 = 262px.
        int imageHeight = (int) (displayMetrics.widthPixels / imageWidth);
        statusImage = findView(R.id.img_status);
        goodsImage = findView(R.id.img_goods_icon);
        actionLayout = findView(R.id.cl_bottom_action_container);
        deleteButton = findView(R.id.tv_delete_text);
        receiveButton = findView(R.id.tv_receive_text);
        logisticsButton = findView(R.id.tv_logistics_text);

        // The cast assumes the status image sits directly inside a ConstraintLayout in this
        // layout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusImage.getLayoutParams();
        layoutParams.height = imageHeight;
        statusImage.setLayoutParams(layoutParams);

        setOnClickById(R.id.cl_goods_info_layout, this::onGoodsClick);
        setOnClickById(R.id.tv_delete_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeleteDialog();
            }
        });
        setOnClickById(R.id.tv_receive_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the routed orderId field, so the button works even before the order detail
                // has arrived.
                openReceiveDialog(orderId);
            }
        });
        setOnClickById(R.id.tv_logistics_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                    .build("/logistics/information/detail")
                    .withString("orderId", orderId)
                    .navigation(ExchangeGoodsOrderDetailActivity.this, new LoginRedirectCallback());
            }
        });
    }

    @Override
    public void showOrderDetail(ExchangeGoodsOrderDataBean.DataBean orderData) {
        // Kept so that onGoodsClick can later read the goods id.
        this.orderData = orderData;

        // The status image and the action buttons depend on the order status
        if (orderData.getStatus() == 50) {
            statusImage.setBackgroundResource(R.mipmap.ic_waiting_ship);
            actionLayout.setVisibility(View.GONE);
        }
        else if (orderData.getStatus() == 80) {
            statusImage.setBackgroundResource(R.mipmap.ic_express_received);
            receiveButton.setVisibility(View.VISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        else if (orderData.getStatus() == 100) {
            statusImage.setBackgroundResource(R.mipmap.ic_express_confirmed);
            // INVISIBLE rather than GONE keeps the button's space, so the other buttons stay in
            // place.
            receiveButton.setVisibility(View.INVISIBLE);
            logisticsButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        setTextById(R.id.tv_exchange_amount, String.valueOf(orderData.getQuantity()));
        setTextById(R.id.tv_exchange_point_value, String.valueOf(orderData.getAwardAmount()));
        setTextById(R.id.tv_exchange_time_text, orderData.getExchangeTime());
        setTextById(R.id.tv_order_number_value, orderData.getOrderId());
        setTextById(R.id.tv_receiver_name, orderData.getAddress().getContactName());
        setTextById(R.id.tv_receiver_phone_number, orderData.getAddress().getContactNumber());
        // The address parts are joined in order with no separator between them.
        setTextById(R.id.tv_receiver_address_text, orderData.getAddress().getProvince() + orderData.getAddress().getCity() + orderData.getAddress().getCounty() + orderData.getAddress().getAddress());

        // When the order carries no goods, the goods name, award and image keep their layout
        // defaults.
        if (orderData.getGoods() != null) {
            setTextById(R.id.tv_goods_name_text, orderData.getGoods().getName());
            setTextById(R.id.tv_award_value_text, String.valueOf(orderData.getGoods().getExchangeAward()));
            ImageLoader.loadUrl(this, orderData.getGoods().getThumb(), goodsImage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in initData and initView.
        super.onCreate(savedInstanceState);
    }

    private void onServiceClick(View view) {
        reportClickEvent("ym_mine", null, "ck_service_online", null, null, null);
        SelectServicePopup popup = new SelectServicePopup(getFragmentActivity());
        popup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
    }

    private void onGoodsClick(View view) {
        // Tapping before the detail has loaded, or on an order with no goods, does nothing.
        if (orderData == null || orderData.getGoods() == null) {
            return;
        }
        ARouter.getInstance()
            .build("/exchange/goods/detail")
            .withString("goodsId", orderData.getGoods().getId())
            .navigation(this, new LoginRedirectCallback());
    }

    public final void openReceiveDialog(String orderId) {
        SystemMessagePopup popup = new SystemMessagePopup(getFragmentActivity());
        // The popup is shown first and then given its title and listeners; the secondary button
        // confirms and the primary button only dismisses.
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.message_order_receive_hint));
        popup.setSecondaryClickListener(view -> onReceiveConfirmed(orderId, popup, view));
        popup.setPrimaryClickListener(view -> popup.dismiss());
    }

    private void onReceiveConfirmed(String orderId, SystemMessagePopup popup, View v) {
        // The success path comes back through onReceiveSuccess.
        presenter.receiveOrder(orderId);
        popup.dismiss();
    }

    public final void openDeleteDialog() {
        // This popup is built on the activity itself, while the receive popup uses
        // getFragmentActivity().
        SystemMessagePopup popup = new SystemMessagePopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.message_delete_hint));
        popup.setSecondaryClickListener(view -> onDeleteConfirmed(popup, view));
        popup.setPrimaryClickListener(view -> onDeleteCancelled(popup, view));
    }

    private void onDeleteConfirmed(SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order_detail", null, "ck_delete_now", null, null, null);
        // Deletes the routed orderId; the result arrives in onDeleteSuccess.
        presenter.deleteOrder(orderId);
        popup.dismiss();
    }

    private void onDeleteCancelled(SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order_detail", null, "ck_cancel_delete", null, null, null);
        popup.dismiss();
    }

    @Override
    public void onDeleteSuccess(String id) {
        // The event is posted before finishing, so a screen listening for it, such as the record
        // list, can mark itself for reload.
        EventBus.getDefault().post(new OrderChangedEvent());
        ToastUtil.showToast("订单删除成功");
        finish();
    }

    @Override
    public void onReceiveSuccess(String id) {
        EventBus.getDefault().post(new OrderChangedEvent());
        // Reloads using the id the presenter returns, so showOrderDetail redraws the image and
        // buttons for the new status.
        presenter.loadOrderDetail(id);
    }
}
