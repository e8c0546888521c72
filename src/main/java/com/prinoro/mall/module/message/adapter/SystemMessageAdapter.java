/*
 * Binds system messages into recycler_item_system_message, with title, time, content, an unread
 * marker and a jump entry. The jump entry shows only when the item has a biz parameter.
 */
package com.prinoro.mall.module.message.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.LogisticsInformationSubBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.StringUtil;

import java.util.List;

/**
 * Description：系统消息adapter
 */
public class SystemMessageAdapter extends BaseQuickAdapter<LogisticsInformationSubBean, BaseViewHolder> implements LoadMoreModule {

    public SystemMessageAdapter(@Nullable List<LogisticsInformationSubBean> data) {
        super(R.layout.recycler_item_system_message, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsInformationSubBean item) {
        helper.setText(R.id.logis_info_tv, item.getTitle());
        helper.setText(R.id.info_time_tv, item.getCreateTime());
        helper.setText(R.id.info_tv, item.getContent());
        //未读标记
        if (item.isRead()) {//已读
            // Both branches set read_iv, so a recycled holder takes this item's read state.
            helper.setGone(R.id.read_iv, true);
        }else{//未读
            helper.setVisible(R.id.read_iv, true);
        }
        // 有跳转参数时显示跳转入口
        if (StringUtil.isBlank(item.getBizParam())) {
            // A blank bizParam hides click_goods_tv with GONE, which frees its space; any
            // non-blank value shows it.
            helper.setGone(R.id.click_goods_tv, true);
        } else {
            helper.setVisible(R.id.click_goods_tv, true);
        }
    }
}
