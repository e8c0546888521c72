/*
 * Renders balance history rows: the type with a withdrawal outcome suffix, the time, the amount
 * and an optional fee. Amount and fee are both stored in cents and divided by 100 before
 * formatting. Rows with a bank card number are treated as withdrawals, and their status code picks
 * the suffix and whether an arrival or failure note is shown. Implements LoadMoreModule so the
 * list can page in more records.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.BalanceRecordBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.PriceFormatter;
import app.util.StringUtil;

import java.util.List;

public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceRecordBean.BalanceRecordDataBean, BaseViewHolder> implements LoadMoreModule {

    public BalanceRecordAdapter(@Nullable List<BalanceRecordBean.BalanceRecordDataBean> data) {
        super(R.layout.item_balance_record, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BalanceRecordBean.BalanceRecordDataBean item) {
        // The arrival note appears only for card withdrawals with status 0 or 4; every other case
        // removes it with GONE.
        if (StringUtil.isBlank(item.getCardNumber()) || (item.getStatus() != 4 && item.getStatus() != 0)) {
            holder.setGone(R.id.tv_type_info, true);
        } else {
            holder.setVisible(R.id.tv_type_info, true);
            holder.setText(R.id.tv_type_info, "预计1-3工作日内到账至银行卡（" + item.getCardNumber() + "）");
        }
        // Status -1 is checked after the block above and overrides it, so the failure reason is
        // shown even when no card number is set.
        if (item.getStatus() == -1) {
            holder.setVisible(R.id.tv_type_info, true);
            holder.setText(R.id.tv_type_info, "失败原因：" + item.getReason());
        }
        // A zero fee hides the fee line; otherwise cents become yuan, for example 250 gives "2.5",
        // which is then passed to formatPrice.
        if (item.getServiceCharge() == 0) {
            holder.setGone(R.id.tv_fee, true);
        } else {
            holder.setVisible(R.id.tv_fee, true);
            holder.setText(R.id.tv_fee, "手续费" + PriceFormatter.formatPrice(String.valueOf(item.getServiceCharge() / 100f)));
        }
        holder.setText(R.id.tv_time, item.getCreateTime());
        String tvType;
        // For card rows, status 0 adds the success suffix, -1 the failure suffix and 4 the
        // under-review suffix; other statuses and non-card rows show the bare type.
        if (!StringUtil.isBlank(item.getCardNumber())) {
            if (item.getStatus() == 0) {
                tvType = item.getType() + " (提现成功)";
            } else if (item.getStatus() == -1) {
                tvType = item.getType() + " (提现失败)";
            } else if (item.getStatus() == 4) {
                tvType = item.getType() + " (审核中)";
            } else {
                tvType = item.getType();
            }
        } else {
            tvType = item.getType();
        }
        holder.setText(R.id.tv_type, tvType);
        holder.setText(R.id.tv_money, PriceFormatter.formatPrice(String.valueOf(item.getAmount() / 100f)));
    }
}
