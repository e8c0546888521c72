/*
 * Binds each order row to one layout, choosing the price, status text and color, and which action
 * buttons show, from the order's status string. Only rows with status "0" run a countdown. For
 * those rows, convert sets the end listener, starts the timer from the order's end timestamp, and
 * adds an attach listener that restarts the timer when the row returns to the window and stops it
 * when the row leaves. That listener is kept in the countdown view's tag under R.id.tv_count_down,
 * so clearCountdownAttach can remove it when the holder is bound to another order. Taps on the
 * five action views registered in the constructor reach the owner's item-child click listener.
 */
package com.prinoro.mall.module.product.order.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MyOrderListSubEntity;

import app.event.OrderStatusChangeEvent;

import app.util.ImageLoader;
import app.util.PriceFormatter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 描述：订单列表Adapter
 */
public class OrderAdapter extends BaseQuickAdapter<MyOrderListSubEntity, BaseViewHolder> implements LoadMoreModule {

    public OrderAdapter(@Nullable List<MyOrderListSubEntity> orderListEntities) {
        super(R.layout.adapter_item_order, orderListEntities);
        // Registers the pay, delete, after-sales, confirm-receipt and cancel views, so taps on
        // them reach the item-child click listener set by the owner, which tells them apart by
        // view id.
        addChildClickViewIds(R.id.tv_immediately_pay, R.id.tv_delete_order,
                R.id.fl_goods_apply_after_sales, R.id.tv_goods_confirmed_signed, R.id.tv_cancel_order);
    }

    @Override
    public void convert(BaseViewHolder helper, MyOrderListSubEntity item) {

        // Goods can be null. The name, sale price and thumbnail are then cleared for this row.
        if(item.getGoods() != null){
            helper.setText(R.id.tv_goods_name, item.getGoods().getName());
            // Prices come in hundredths: the sale price is turned into a float and divided by 100,
            // so 1999 becomes the string 19.99 passed to PriceFormatter.format, which is then
            // prefixed with the prices string.
            helper.setText(R.id.tv_goods_sale_price, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getGoods().getSalePrice()/100))));
            ImageLoader.loadUrl(getContext(), item.getGoods().getThumb(), (ImageView) helper.getView(R.id.iv_goods_pic));
        } else {
            helper.setText(R.id.tv_goods_name, "");
            helper.setText(R.id.tv_goods_sale_price, "");
            ((ImageView) helper.getView(R.id.iv_goods_pic)).setImageDrawable(null);
        }
        helper.setText(R.id.tv_order_time, item.getOrderTime());
        helper.setText(R.id.tv_order_number, getContext().getString(R.string.order_no) + item.getOrderId());
        helper.setText(R.id.tv_goods_count, "x" + item.getQuantity());
        CountdownView countdownView = helper.getView(R.id.tv_count_down);
        // A recycled holder may still carry the attach listener of the order it showed before.
        // Removing it first means only a row bound below in status "0" gets a listener again, and
        // rows in any other status are left with none.
        clearCountdownAttach(countdownView);
        // Each branch sets every toggled view for its status. A status outside "0", "50", "80",
        // "100" and "20" matches no branch, so price, status text and button visibility are not
        // set on this pass. Pending and closed rows show getShouldPayAmount and the other three
        // show getActualPayAmount, each divided by 100.
        if("0".equals(item.getStatus())){ //待支付
            helper.setText(R.id.tv_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getShouldPayAmount()/100))));
            helper.setText(R.id.tv_status, getContext().getString(R.string.waiting_pay));
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.message_text));
            helper.setVisible(R.id.iv_normal_icon, true);
            helper.setVisible(R.id.tv_remain_time, true);
            helper.setVisible(R.id.tv_immediately_pay, true);
            helper.setVisible(R.id.tv_cancel_order, true);
            helper.setGone(R.id.tv_delete_order, true);
            helper.setGone(R.id.fl_goods_apply_after_sales, true);
            helper.setGone(R.id.tv_goods_confirmed_signed, true);
            countdownView.setVisibility(View.VISIBLE);
            // When the countdown ends, an OrderStatusChangeEvent with this order id and code 3 is
            // built and posted on EventBus.getDefault().
            countdownView.setOnCountdownEndListener(cv -> EventBus.getDefault().post(new OrderStatusChangeEvent(item.getOrderId(), 3)));
            // Starting here covers a row bound while it is already on screen. The attach listener
            // added next restarts from the same end timestamp whenever the view comes back to the
            // window.
            startCountdown(item.getEndTimeStamp(), countdownView);
            watchCountdownAttach(countdownView, item);
        } else if("50".equals(item.getStatus())){ //待发货
            helper.setText(R.id.tv_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getActualPayAmount()/100))));
            helper.setText(R.id.tv_status, getContext().getString(R.string.waiting_send));
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.hint_text));
            helper.setGone(R.id.iv_normal_icon, true);
            helper.setGone(R.id.tv_cancel_order, true);
            helper.setGone(R.id.tv_remain_time, true);
            helper.setGone(R.id.tv_immediately_pay, true);
            helper.setGone(R.id.tv_delete_order, true);
            helper.setGone(R.id.fl_goods_apply_after_sales, true);
            helper.setGone(R.id.tv_goods_confirmed_signed, true);
            // Hiding the countdown in every branch except "0" keeps a recycled view from showing a
            // timer left from an earlier pending order.
            countdownView.setVisibility(View.GONE);
        } else if("80".equals(item.getStatus())){ //待收货
            helper.setText(R.id.tv_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getActualPayAmount()/100))));
            helper.setText(R.id.tv_status, getContext().getString(R.string.order_unreceived));
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.price_text));
            helper.setVisible(R.id.iv_normal_icon, true);
            helper.setGone(R.id.tv_remain_time, true);
            helper.setGone(R.id.tv_immediately_pay, true);
            helper.setGone(R.id.tv_cancel_order, true);
            helper.setGone(R.id.tv_delete_order, true);
            // Only the awaiting-receipt branch shows both the after-sales frame and the
            // confirm-receipt button.
            helper.setVisible(R.id.fl_goods_apply_after_sales, true);
            helper.setVisible(R.id.tv_goods_confirmed_signed, true);
            countdownView.setVisibility(View.GONE);
        } else if("100".equals(item.getStatus())){ //收货成功
            helper.setText(R.id.tv_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getActualPayAmount()/100))));
            helper.setText(R.id.tv_status, getContext().getString(R.string.already_signing));
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.hit_text));
            helper.setVisible(R.id.iv_normal_icon, true);
            helper.setGone(R.id.tv_cancel_order, true);
            helper.setGone(R.id.tv_remain_time, true);
            helper.setGone(R.id.tv_immediately_pay, true);
            helper.setVisible(R.id.tv_delete_order, true);
            helper.setGone(R.id.fl_goods_apply_after_sales, true);
            helper.setGone(R.id.tv_goods_confirmed_signed, true);
            countdownView.setVisibility(View.GONE);
        } else if("20".equals(item.getStatus())){ //已关闭
            helper.setText(R.id.tv_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getShouldPayAmount()/100))));
            helper.setText(R.id.tv_status, getContext().getString(R.string.has_closed));
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.comment_text));
            helper.setVisible(R.id.iv_normal_icon, true);
            helper.setGone(R.id.tv_cancel_order, true);
            helper.setGone(R.id.tv_remain_time, true);
            helper.setGone(R.id.tv_immediately_pay, true);
            helper.setVisible(R.id.tv_delete_order, true);
            helper.setGone(R.id.fl_goods_apply_after_sales, true);
            helper.setGone(R.id.tv_goods_confirmed_signed, true);
            countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：重启倒计时
     * @param startMs 结束时间戳
     * @param countdownView 控件
     */
    public final void startCountdown(long startMs, CountdownView countdownView){
        // startMs is the end timestamp, not a start. For example, an end 60000 ms ahead gives
        // leftTime 60000. Zero or a past deadline never reaches start and takes the else branch.
        long leftTime = startMs - System.currentTimeMillis();
        if(leftTime > 0){
            countdownView.start(leftTime);
        } else {
            // Stopping before showing zeros halts any run started for an earlier binding of this
            // view.
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * 描述：控件加载进窗口时动作
     */
    public final void watchCountdownAttach(CountdownView countdownView, MyOrderListSubEntity entity){
        // Drops any earlier listener first, so one view never holds two listeners that would each
        // restart the timer on attach.
        clearCountdownAttach(countdownView);
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Recomputes the remaining time from the clock on each attach, so time spent off
                // screen is counted. For example, a row scrolled away for 10 s with 60 s left
                // restarts at about 50 s.
                startCountdown(entity.getEndTimeStamp(), countdownView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stopping on detach leaves no timer running for a view that is off the window.
                countdownView.stop();
            }
        };
        countdownView.addOnAttachStateChangeListener(listener);
        // The tag keyed by R.id.tv_count_down is where clearCountdownAttach looks for the listener
        // to remove.
        countdownView.setTag(R.id.tv_count_down, listener);
    }

    private void clearCountdownAttach(CountdownView countdownView){
        Object old = countdownView.getTag(R.id.tv_count_down);
        // The instanceof check also skips a null tag, so a view that never had a listener is left
        // alone.
        if(old instanceof View.OnAttachStateChangeListener){
            countdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) old);
            countdownView.setTag(R.id.tv_count_down, null);
        }
    }
}
