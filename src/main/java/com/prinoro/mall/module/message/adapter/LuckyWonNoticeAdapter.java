/*
 * Binds winner notices from LotteryMessageBean.InfoData into a scrolling content layout. Each
 * notice shows the nickname, goods name, a value line, the won time as hours and minutes, and a
 * goods thumbnail.
 */
package com.prinoro.mall.module.message.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.LotteryMessageBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.List;

public class LuckyWonNoticeAdapter extends BaseQuickAdapter<LotteryMessageBean.InfoData, BaseViewHolder> implements LoadMoreModule {

    public LuckyWonNoticeAdapter(@Nullable List<LotteryMessageBean.InfoData> data) {
        super(R.layout.layout_vertical_scroll_lucky_won_content, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LotteryMessageBean.InfoData item) {
        helper.setText(R.id.user_nick_name, item.getNickName());
        helper.setText(R.id.goods_name_tv, item.getGoodsName());
        // The price line is a fixed prefix, then the total number, then a trailing space.
        helper.setText(R.id.price_tv, "\u4EF7\u503C\u00A5" + item.getTotalNumber() + " ");
        // The won time is multiplied by 1000 before formatting. The long literal keeps the product
        // in long arithmetic, so an int value can't overflow.
        helper.setText(R.id.time_tv, DateUtil.formatDate(item.getWonTime() * 1000L, "HH时mm分"));
        ImageLoader.loadUrl(getContext(), item.getThumbUrl(), ((ImageView) helper.getView(R.id.goods_icon_iv)));
    }
}
