/*
 * Binds each draw-participation record to one row of a list that can page in more rows through the
 * LoadMoreModule interface. The base adapter calls convert once per bound row with that row's
 * record, and convert sets the badge visibility, thumbnail, goods name, participation count and
 * join time from it. No state is kept between rows.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.DrawRecordSubBean;

import app.util.ImageLoader;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ProfileDrawListAdapter extends BaseQuickAdapter<DrawRecordSubBean, BaseViewHolder> implements LoadMoreModule {

    public ProfileDrawListAdapter(@Nullable List<DrawRecordSubBean> data) {
        super(R.layout.item_profile_draw_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DrawRecordSubBean item) {
        // Both branches set visibility because a recycled row keeps whatever the previous record
        // left; status 1 shows the badge and any other value hides it.
        if (item.getStatus() == 1) {
            helper.setVisible(R.id.iv_boutique, true);
        } else {
            helper.setVisible(R.id.iv_boutique, false);
        }

        ImageLoader.loadUrl(getContext(), item.getGoodsThumb(), helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        helper.setText(R.id.tv_code_num, "参与号码数：" + item.getAmount());
        helper.setText(R.id.tv_join_time, "参与时间：" + item.getJoinTime());
    }
}
