/*
 * Fills one row of a pageable guess-history list from a guess record. convert uses the status code
 * to pick the status text and color and to choose which of the reward and result views show. It
 * also labels the guess category, formats the guess time and spaces out the characters of the
 * result value before showing it. Rows are recycled and nothing is kept between calls.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProfileGuessListEntity;

import app.util.DateUtil;
import app.util.StringUtil;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ProfileGuessListAdapter extends BaseQuickAdapter<ProfileGuessListEntity.GuessHistoryEntity, BaseViewHolder> implements LoadMoreModule {

    public ProfileGuessListAdapter(@Nullable List<ProfileGuessListEntity.GuessHistoryEntity> data) {
        super(R.layout.item_profile_guess_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProfileGuessListEntity.GuessHistoryEntity item) {
        // Statuses 1 to 3 are handled; any other value sets none of the status, color or
        // visibility fields, so those views keep what the recycled row last showed.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "待开奖");
            // Colors are ARGB ints with full alpha: pending and won share the red tone, and missed
            // uses gray.
            helper.setTextColor(R.id.tv_status, 0xFFFF0400);
            helper.setVisible(R.id.tv_reward, false);
            helper.setVisible(R.id.tv_hk_num, false);
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_status, "未猜中");
            helper.setTextColor(R.id.tv_status, 0xFF767676);
            helper.setVisible(R.id.tv_reward, false);
            helper.setVisible(R.id.tv_hk_num, true);
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_status, "已猜中");
            helper.setTextColor(R.id.tv_status, 0xFFFF0400);
            helper.setVisible(R.id.tv_reward, true);
            helper.setText(R.id.tv_reward, "奖励" + item.getWinAward() + "享豆");
            helper.setVisible(R.id.tv_hk_num, true);
        }

        helper.setText(R.id.tv_multiple, "(" + item.getMultiple() + "倍)");
        // Categories 1 to 3 map to their labels; another value leaves tv_status2 unchanged from
        // the row's previous record.
        if (item.getCategoryType() == 1) {
            helper.setText(R.id.tv_status2, "猜");
        } else if (item.getCategoryType() == 2) {
            helper.setText(R.id.tv_status2, "尾数");
        } else if (item.getCategoryType() == 3) {
            helper.setText(R.id.tv_status2, "尾数相加");
        }
        helper.setText(R.id.tv_option, item.getOptionValueStr());
        // The value is treated as seconds and DateUtil receives milliseconds, so it is multiplied
        // by 1000L; the long literal makes the product a long, e.g. 1700000000 becomes
        // 1700000000000 without int overflow.
        helper.setText(R.id.tv_time, DateUtil.formatDate(item.getSelectingTime2() * 1000L, "MM-dd HH:mm"));
        helper.setText(R.id.tv_cost, "投入" + item.getSpendAward() + "享豆");

        String houbiValue = item.getHoubiValue();
        if (!StringUtil.isBlank(houbiValue)) {
            // Separate each character with a space
            StringBuilder houbi = new StringBuilder();
            for (int i = 0; i < houbiValue.length(); i++) {
                houbi.append(houbiValue.charAt(i) + " ");
            }

            // The loop leaves one trailing space, which is removed here: "123" becomes "1 2 3 "
            // and then "1 2 3". A non-blank value has at least one character, so the builder is
            // never empty at this point.
            houbiValue = houbi.deleteCharAt(houbi.length() - 1).toString();
        }
        // A blank value skips the spacing and is shown exactly as received.
        helper.setText(R.id.tv_hk_num, houbiValue);
    }
}
