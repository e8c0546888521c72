/*
 * Binds received package records to rows in a paged history list, showing the sender, the package
 * kind, the date and the amount. Category 10 selects one label and icon background, and any other
 * category uses the other label with the normal background.
 */
package com.prinoro.mall.module.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ReceivePackageHistoryEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.DateUtil;

import java.util.List;

public class ReceivePackageHistoryAdapter extends BaseQuickAdapter<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity, BaseViewHolder> implements LoadMoreModule {
    public ReceivePackageHistoryAdapter(@Nullable List<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity> data) {
        super(R.layout.item_receive_package_history_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity item) {
        holder.setText(R.id.item_tv_nickname, item.getSendNickName());

        // The normal background is the default and is replaced only for category 10, so each bind
        // sets a background.
        int resId = R.drawable.img_shape_package_record_normal;

        if (item.getCategory() == 10) {
            holder.setText(R.id.item_records_message_tv, "-拼手气红包");
            resId = R.drawable.img_shape_package_record_filed;
        } else {
            holder.setText(R.id.item_records_message_tv, "-普通红包");
        }
        holder.setBackgroundResource(R.id.item_records_icon_iv, resId);

        //赋值日期
        holder.setText(R.id.item_records_date_tv, DateUtil.formatDate(item.getReceiveTime() * 1000L, "MM-dd"));
        // The amount is followed by the localized unit from resources; the date above converts the
        // receive time from seconds to milliseconds as a long before formatting it as month-day.
        holder.setText(R.id.item_records_beike_tv, item.getBeikeAmount() + getContext().getString(R.string.unit_yi_cui_dou));
    }
}
