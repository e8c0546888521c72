/*
 * Binds lottery result messages into recycler_item_lottery_result. It picks the icon background by
 * category and fills in the title, time, content and an unread marker.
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

public class LotteryResultAdapter extends BaseQuickAdapter<LogisticsInformationSubBean, BaseViewHolder> implements LoadMoreModule {

    public LotteryResultAdapter(@Nullable List<LogisticsInformationSubBean> data) {
        super(R.layout.recycler_item_lottery_result, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsInformationSubBean item) {
        // Category 700 selects rb_win_good_bg and every other value selects rb_all_discount_tv_bg.
        // The background is set on each bind, so a recycled row doesn't show a stale one.
        helper.setBackgroundResource(R.id.icon_rl, item.getCategory() == 700 ? R.mipmap.rb_win_good_bg : R.mipmap.rb_all_discount_tv_bg);
        helper.setText(R.id.logis_info_tv, item.getTitle());
        helper.setText(R.id.info_time_tv, item.getCreateTime());
        helper.setText(R.id.info_tv, item.getContent());
        //未读标记
        if (item.isRead()) {//已读
            // Both branches set read_iv, so a reused holder always takes this item's read state.
            helper.setGone(R.id.read_iv, true);
        }else{//未读
            helper.setVisible(R.id.read_iv, true);
        }
    }
}
