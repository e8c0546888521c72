/*
 * Binds sent package records to rows in a paged history list that show the kind, the date, the
 * total and the pickup progress. Category 10 picks one label and icon background, and other
 * categories pick the other. The creation time is formatted as month-day without scaling.
 */
package com.prinoro.mall.module.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.SendPackageHistoryEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.DateUtil;

import java.util.List;

public class SendPackageHistoryAdapter extends BaseQuickAdapter<SendPackageHistoryEntity.SubSendPackageHistoryEntity, BaseViewHolder> implements LoadMoreModule {
    public SendPackageHistoryAdapter(@Nullable List<SendPackageHistoryEntity.SubSendPackageHistoryEntity> data) {
        super(R.layout.item_send_package_history_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SendPackageHistoryEntity.SubSendPackageHistoryEntity item) {

        // Starts with the normal background and switches only for category 10, so the background
        // is set on every bind.
        int resId = R.drawable.img_shape_package_record_normal;
        if (item.getCategory() == 10) {
            holder.setText(R.id.item_records_message_tv, "拼手气红包");
            resId = R.drawable.img_shape_package_record_filed;
        } else {
            holder.setText(R.id.item_records_message_tv, "普通红包");
        }
        holder.setBackgroundResource(R.id.item_records_icon_iv, resId);

        //赋值日期
        holder.setText(R.id.item_records_date_tv, DateUtil.formatDate(item.getCreateTime(), "MM-dd"));
        // The total is joined with the localized unit string from resources.
        holder.setText(R.id.item_records_beike_tv, item.getTotal() + getContext().getString(R.string.unit_yi_cui_dou));
        // Pickup progress is written as picked over amount; for example, 3 picked out of 10 gives
        // 3/10 between the fixed labels.
        holder.setText(R.id.item_send_package_history_tv_total, "已领取" + item.getPickedNum() + "/" + item.getAmount() + "个");
    }
}
