/*
 * Binds guess history records to rows in a paged list. The status picks the status label, its
 * color, and whether the award line or the prize line shows. Category type 1, 2 or 3 picks the
 * pair of category labels. The remaining fields are formatted into fixed labels, and the optional
 * result string is shown with a space between each character.
 */
package com.prinoro.mall.module.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupGuessHistoryEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.DateUtil;
import app.util.StringUtil;

import java.util.List;

public class GroupGuessHistoryListAdapter extends BaseQuickAdapter<GroupGuessHistoryEntity.SubGroupGuessHistoryEntity, BaseViewHolder> implements LoadMoreModule {
    public GroupGuessHistoryListAdapter(@Nullable List<GroupGuessHistoryEntity.SubGroupGuessHistoryEntity> data) {
        super(R.layout.item_group_guess_history_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupGuessHistoryEntity.SubGroupGuessHistoryEntity item) {

        // Status 1 shows the potential award line and hides the prize line, status 3 does the
        // reverse, and status 2 hides both; hiding uses INVISIBLE, so the row keeps its height.
        if (item.getStatus() == 1) {
            String status = "待开奖";
            holder.setText(R.id.item_group_guess_tv_status, status);
            // The color is an ARGB int with full alpha; statuses 1 and 3 share it, and status 2
            // uses a grey.
            holder.setTextColor(R.id.item_group_guess_tv_status, 0xFFFF0400);
            holder.setVisible(R.id.item_group_guess_tv_prize, false);
            holder.setText(R.id.item_group_guess_tv_award, "猜对可得" + item.getWinAward() + "享豆");
            holder.setVisible(R.id.item_group_guess_tv_award, true);
        } else if (item.getStatus() == 2) {
            String status = "未猜中";
            holder.setText(R.id.item_group_guess_tv_status, status);
            holder.setTextColor(R.id.item_group_guess_tv_status, 0xFF767676);
            holder.setVisible(R.id.item_group_guess_tv_prize, false);
            holder.setVisible(R.id.item_group_guess_tv_award, false);
        } else if (item.getStatus() == 3) {
            String status = "已猜中";
            holder.setText(R.id.item_group_guess_tv_status, status);
            holder.setTextColor(R.id.item_group_guess_tv_status, 0xFFFF0400);
            holder.setVisible(R.id.item_group_guess_tv_prize, true);
            holder.setVisible(R.id.item_group_guess_tv_award, false);
            holder.setText(R.id.item_group_guess_tv_prize, "奖励" + item.getWinAward() + "享豆");
        }
        // The multiple is wrapped in parentheses with its unit; for example, a multiple of 3 shows
        // as 3 plus the unit inside the brackets.
        holder.setText(R.id.item_group_guess_tv_multiple, "(" + item.getMultiple() + "倍)");
        // Category types outside 1 to 3 set neither category view here.
        if (item.getCategoryType() == 1) {
            String category = "猜";
            holder.setText(R.id.item_group_guess_tv_category, category);
            String categoryName = "猜大小";
            holder.setText(R.id.item_group_guess_tv_category_name, categoryName);
        } else if (item.getCategoryType() == 2) {
            String category = "尾数";
            holder.setText(R.id.item_group_guess_tv_category, category);
            String categoryName = "猜尾数";
            holder.setText(R.id.item_group_guess_tv_category_name, categoryName);
        } else if (item.getCategoryType() == 3) {
            String category = "尾数相加";
            holder.setText(R.id.item_group_guess_tv_category, category);
            String categoryName = "猜相加";
            holder.setText(R.id.item_group_guess_tv_category_name, categoryName);
        }
        holder.setText(R.id.item_group_guess_tv_content, item.getOptionValueStr());
        // The selection time is multiplied by 1000 as a long, treating the field as seconds, and
        // formatted as month-day hour:minute; the long literal keeps the product from overflowing
        // int.
        holder.setText(R.id.item_group_guess_tv_time, DateUtil.formatDate(item.getSelectingTime2() * 1000L, "MM-dd HH:mm"));
        holder.setText(R.id.item_group_guess_tv_spend, "投入" + item.getSpendAward() + "享豆");

        String huobiValue = item.getHuobiValue();

        // A non-blank result is spread out one character at a time, each followed by a space, so
        // 123 becomes "1 2 3 ".
        if (!StringUtil.isBlank(huobiValue)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < huobiValue.length(); i++) {
                char s = huobiValue.charAt(i);
                stringBuilder.append(s + " ");
            }
            // Deleting the last character drops the final trailing space and leaves "1 2 3"; the
            // value is non-blank here, so the builder holds at least two characters.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            huobiValue = stringBuilder.toString();
            holder.setVisible(R.id.item_group_guess_tv_result, true);
        } else {
            holder.setVisible(R.id.item_group_guess_tv_result, false);
        }

        // In the blank case the unmodified value is still set as text, but the view is INVISIBLE.
        holder.setText(R.id.item_group_guess_tv_result, huobiValue);
    }
}
