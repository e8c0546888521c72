/*
 * Renders a paged history of draw entries. Status 1, 2 or 3 picks the background drawable and
 * label for the status view and decides whether the winning code line appears. The goods name is
 * drawn with one period tag built from the cycle, and the image is loaded from its URL.
 */
package com.prinoro.mall.module.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupDrawHistoryEntity;
import com.prinoro.mall.widget.TagTextView;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing LoadMoreModule turns on the adapter library's load-more support for paging this
 * list.
 */
public class GroupDrawHistoryListAdapter extends BaseQuickAdapter<GroupDrawHistoryEntity.SubGroupDrawHistoryEntity, BaseViewHolder> implements LoadMoreModule {
    public GroupDrawHistoryListAdapter(@Nullable List<GroupDrawHistoryEntity.SubGroupDrawHistoryEntity> data) {
        super(R.layout.item_group_draw_history_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupDrawHistoryEntity.SubGroupDrawHistoryEntity item) {
        String status = "";
        if (item.getStatus() == 1) {
            holder.setBackgroundResource(R.id.item_group_draw_history_tv_status, R.drawable.img_shape_draw_loading);
            status = "进行中";
            holder.setText(R.id.item_group_draw_history_tv_status, status);
            // Statuses 1 and 2 remove the winning code view with GONE so it takes no space in the
            // row.
            holder.setGone(R.id.item_group_draw_history_tv_winning_code, true);
        } else if (item.getStatus() == 2) {
            holder.setBackgroundResource(R.id.item_group_draw_history_tv_status, R.drawable.img_shape_draw_lose);
            status = "未中奖";
            holder.setText(R.id.item_group_draw_history_tv_status, status);
            holder.setGone(R.id.item_group_draw_history_tv_winning_code, true);
        } else if (item.getStatus() == 3) {
            holder.setBackgroundResource(R.id.item_group_draw_history_tv_status, R.drawable.img_shape_draw_win);
            status = "已中奖";
            holder.setText(R.id.item_group_draw_history_tv_status, status);
            // Only status 3 shows the winning code, written as a fixed label followed by the
            // item's number.
            holder.setVisible(R.id.item_group_draw_history_tv_winning_code, true);
            holder.setText(R.id.item_group_draw_history_tv_winning_code, "中奖号码:" + item.getWindingNumber());
        }
        holder.setText(R.id.item_group_draw_history_tv_draw_number, "抽奖次数:" + item.getDrawCount() + "次");
        TagTextView tagTextView = holder.getView(R.id.item_group_draw_history_tv_name);
        tagTextView.setText(item.getGoodsName());
        // The tag list holds a single string that wraps the cycle; for example, cycle 12 yields
        // one tag containing 12, rendered with the tag_group_draw_center layout next to the goods
        // name.
        List<String> list = new ArrayList<>();
        list.add("第" + item.getCycle() + "期");
        tagTextView.setTextWithTags(item.getGoodsName(), list, R.layout.tag_group_draw_center);

        ImageLoader.loadUrl(getContext(), item.getImgUrl(), (ImageView) holder.getView(R.id.item_group_draw_history_iv_avatar));
    }
}
