/*
 * Binds exchange order records into rows of goods name, thumbnail, award, exchange time, total
 * consumed and quantity. The order status picks the status text, its colour and which action
 * buttons show. Those buttons are registered as child clicks, so the host screen handles them by
 * view id. `LoadMoreModule` lets the list page in more records.
 */
package com.prinoro.mall.module.lottery.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class ExchangeGoodsRecordListAdapter extends BaseQuickAdapter<ExchangeGoodsOrderDataBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public ExchangeGoodsRecordListAdapter(@Nullable List<ExchangeGoodsOrderDataBean.DataBean> data) {
        super(R.layout.item_exchange_goods_record, data);
        // These ids send taps to the adapter's child click listener, so the host can tell the
        // actions apart by view id.
        addChildClickViewIds(R.id.button_received, R.id.button_cancel, R.id.button_code, R.id.button_logistics, R.id.button_upload);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeGoodsOrderDataBean.DataBean item) {
        // With null goods, the name, thumbnail and award are cleared for this row.
        if (item.getGoods() != null) {
            helper.setText(R.id.text_name, item.getGoods().getName());
            ImageLoader.loadUrl(getContext(), item.getGoods().getThumb(), (ImageView) helper.getView(R.id.image_thum));
            helper.setText(R.id.text_award_total, String.valueOf(item.getGoods().getExchangeAward()));
        } else {
            helper.setText(R.id.text_name, "");
            helper.setText(R.id.text_award_total, "");
            ((ImageView) helper.getView(R.id.image_thum)).setImageDrawable(null);
        }

        // The time label comes from a string resource, with the raw exchange time appended.
        helper.setText(R.id.text_exchange_time, getContext().getString(R.string.order_goods_exchange_time) + item.getExchangeTime());
        helper.setText(R.id.text_consume, "共消耗：" + item.getAwardAmount());
        helper.setText(R.id.text_num, "x" + item.getQuantity());

        // In this library, `setVisible(id, false)` makes a view INVISIBLE, so it keeps its space.
        // `setGone(id, true)` makes it GONE and takes it out of the layout. Each branch sets every
        // button it uses, because recycled rows carry over the last row's states. For example,
        // status 100 shows cancel and code, hides logistics but keeps its space, and removes the
        // operation and received buttons.
        if (item.getStatus() == 50) {
            helper.setText(R.id.text_status, getContext().getString(R.string.have_receive));
            helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.color_999999));

            // Status 50 hides the whole operation row, so its individual buttons are left
            // untouched.
            helper.setVisible(R.id.layout_operation, false);
        } else if (item.getStatus() == 80) {
            helper.setText(R.id.text_status, getContext().getString(R.string.waitForReceive));
            helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.colorStatusWaiting));

            helper.setVisible(R.id.layout_operation, true);
            helper.setGone(R.id.button_operation, true);
            helper.setGone(R.id.button_received, true);
            helper.setGone(R.id.button_cancel, true);
            helper.setVisible(R.id.button_code, true);
            helper.setVisible(R.id.button_logistics, true);
        } else if (item.getStatus() == 100) {
            helper.setText(R.id.text_status, getContext().getString(R.string.waitForConsume));
            helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.color_459CF4));

            helper.setVisible(R.id.layout_operation, true);
            helper.setGone(R.id.button_operation, true);
            helper.setGone(R.id.button_received, true);
            helper.setVisible(R.id.button_cancel, true);
            helper.setVisible(R.id.button_code, true);
            helper.setVisible(R.id.button_logistics, false);
        } else if (item.getStatus() == 20) {
            helper.setText(R.id.text_status, getContext().getString(R.string.canceled));
            helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.colorHint));

            helper.setVisible(R.id.layout_operation, true);
            helper.setGone(R.id.button_operation, true);
            helper.setGone(R.id.button_received, true);
            helper.setVisible(R.id.button_cancel, true);
            helper.setGone(R.id.button_code, true);
            helper.setGone(R.id.button_logistics, true);
        } else {
            helper.setText(R.id.text_status, "");
            helper.setVisible(R.id.layout_operation, false);
            return;
        }
        // This is reached only for statuses 50, 80, 100 and 20, and the upload button is removed
        // for each of them.
        helper.setGone(R.id.button_upload, true);
    }
}
