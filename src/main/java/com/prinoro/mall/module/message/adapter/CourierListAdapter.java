/*
 * Binds courier tracking entries into recycler_item_courier_detail, with the status on the bottom
 * line, the time on the top line and a connector line between entries.
 */
package com.prinoro.mall.module.message.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.CourierListBean;

import java.util.List;

public class CourierListAdapter extends BaseQuickAdapter<CourierListBean, BaseViewHolder> {

    public CourierListAdapter(@Nullable List<CourierListBean> data) {
        super(R.layout.recycler_item_courier_detail, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourierListBean item) {
        String s = item.getStatus();
        helper.setText(R.id.title_bottom_tv, item.getStatus());
        helper.setText(R.id.title_top_tv, item.getTime());
        // Only the last row hides line_iv: when getItemCount() returns 5, position 4 hides it and
        // positions 0 to 3 show it.
        helper.setVisible(R.id.line_iv, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
