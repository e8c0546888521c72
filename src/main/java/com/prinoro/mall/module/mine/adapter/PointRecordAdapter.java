/*
 * Lists point history rows with type, time and a signed amount in 享豆; it implements LoadMoreModule
 * so more pages can be appended.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.PointRecordBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class PointRecordAdapter extends BaseQuickAdapter<PointRecordBean.PointRecordDataBean, BaseViewHolder> implements LoadMoreModule {

    public PointRecordAdapter(@Nullable List<PointRecordBean.PointRecordDataBean> data) {
        super(R.layout.item_point_record, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PointRecordBean.PointRecordDataBean item) {
        // Only positive amounts get an explicit plus: 5 shows "+5享豆", -3 shows "-3享豆" from its own
        // minus sign, and 0 shows "0享豆".
        if (item.getAmount() > 0) {
            holder.setText(R.id.tv_num, "+" + item.getAmount() + "享豆");
        } else {
            holder.setText(R.id.tv_num, item.getAmount() + "享豆");
        }
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_type, item.getType());
    }
}
