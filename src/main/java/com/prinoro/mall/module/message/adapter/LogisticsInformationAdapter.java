/*
 * Binds logistics message rows into recycler_item_logistics_information. Each row gets an
 * order-status icon left of the title, a goods picture loaded from a URL, the title, time, content
 * and an unread marker. The icon and the marker are set again on every bind, so a recycled row
 * shows only the current item's state.
 */
package com.prinoro.mall.module.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.LogisticsInformationSubBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class LogisticsInformationAdapter extends BaseQuickAdapter<LogisticsInformationSubBean, BaseViewHolder> implements LoadMoreModule {

    public LogisticsInformationAdapter(@Nullable List<LogisticsInformationSubBean> data) {
        super(R.layout.recycler_item_logistics_information, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsInformationSubBean item) {
        // The icon depends on order status: only the exact string "100" gives money_success. Any
        // other value gives money_warning, null included, because equals is called on the literal.
        TextView aa = helper.getView(R.id.logis_info_tv);
        // 订单状态决定标题左侧图标
        if ("100".equals(item.getOrderStatus())) {
            aa.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.money_success), null, null, null);
        }else{
            aa.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.money_warning), null, null, null);
        }
        // The gap between icon and text is given in pixels, so it is not scaled by screen density.
        aa.setCompoundDrawablePadding(10);
        ImageLoader.loadUrl(getContext(), item.getPic(), (ImageView) helper.getView(R.id.goods_pic_iv));
        helper.setText(R.id.logis_info_tv, item.getTitle());
        helper.setText(R.id.info_time_tv, item.getCreateTime());
        helper.setText(R.id.good_info_tv, item.getContent());
        //未读标记
        if (item.isRead()) {//已读
            helper.setGone(R.id.read_iv, true);
        }else{//未读
            helper.setVisible(R.id.read_iv, true);
        }

    }
}
