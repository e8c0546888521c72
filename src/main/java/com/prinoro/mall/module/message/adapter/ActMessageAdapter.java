/*
 * Binds each LogisticsInformationSubBean into one row of recycler_item_act_message, filling in the
 * title, creation time and content and toggling an unread marker. LoadMoreModule lets the base
 * adapter page in more rows.
 */
package com.prinoro.mall.module.message.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.LogisticsInformationSubBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ActMessageAdapter extends BaseQuickAdapter<LogisticsInformationSubBean, BaseViewHolder> implements LoadMoreModule {

    public ActMessageAdapter(@Nullable List<LogisticsInformationSubBean> data) {
        super(R.layout.recycler_item_act_message, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsInformationSubBean item) {
        helper.setText(R.id.logis_info_tv, item.getTitle());
        helper.setText(R.id.info_time_tv, item.getCreateTime());
        helper.setText(R.id.info_tv, item.getContent());
        //未读标记
        if (item.isRead()) {//已读
            // A read item hides read_iv with GONE and an unread one shows it, so each bind sets
            // the marker and a recycled holder never keeps the last row's state.
            helper.setGone(R.id.read_iv, true);
        }else{//未读
            helper.setVisible(R.id.read_iv, true);
        }

    }
}
