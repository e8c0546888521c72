/*
 * Shows the result of an order action, reached through the /order/cancel/result route. The status
 * extra picks the title text and icon, and on a successful payment the back key returns to the
 * order detail page. No presenter results are handled here, so initView is left empty.
 */
package com.prinoro.mall.module.product.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import app.event.OrderStatusChangeEvent;

import app.order.BlankPresenter;
import app.order.BlankView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Result page. Status 2 shows the cancelled text. Status 1 shows the pay-success text and posts
 * status 5 for orderId. Other values leave the layout defaults.
 */
@Route(path = "/order/cancel/result")
public class OrderResultActivity extends BaseBarActivity implements BlankView {

    public TextView titleText;
    public AppCompatImageView statusIcon;
    @Autowired
    public int status;
    @Autowired
    public String orderId;

    /**
     * The presenter is built with this activity as its view and is not kept in a field.
     */
    public OrderResultActivity() {
        new BlankPresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_result);
        // status is read again here with a default of 0, so a missing extra matches neither branch
        // below.
        status = getIntent().getIntExtra("status", 0);
        setTitle(getString(R.string.order_detail_title));
        titleText = findView(R.id.title_text);
        statusIcon = findView(R.id.status_icon);

        if (status == 1) {
            titleText.setText(getString(R.string.pay_success));
            statusIcon.setBackgroundResource(R.mipmap.ic_order_result);
            EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 5));
        } else if (status == 2) {
            titleText.setText(getString(R.string.order_canceled));
            statusIcon.setBackgroundResource(R.mipmap.ic_order_result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        // Only a status-1 result reopens /order/detail with the same orderId. finish runs for
        // every status, and super.onBackPressed is not called.
        if (status == 1) {
            // 返回订单详情
            ARouter.getInstance()
                    .build("/order/detail")
                    .withString("orderId", orderId)
                    .navigation();
        }
        finish();
    }
}
