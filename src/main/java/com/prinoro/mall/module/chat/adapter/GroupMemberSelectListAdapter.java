/*
 * Binds group members to selectable rows in a paged list. The avatar, tag, level icon and name
 * follow the member list rules. A selection indicator reflects the item's local selection flag, so
 * toggling that flag and re-binding the row updates the indicator.
 */
package com.prinoro.mall.module.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupMemberEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class GroupMemberSelectListAdapter extends BaseQuickAdapter<GroupMemberEntity.SubGroupMemberEntity, BaseViewHolder> implements LoadMoreModule {
    public GroupMemberSelectListAdapter(@Nullable List<GroupMemberEntity.SubGroupMemberEntity> data) {
        super(R.layout.item_group_member_select_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.SubGroupMemberEntity item) {

        ImageView imageView = holder.getView(R.id.item_member_iv_avatar);
        if (StringUtil.isBlank(item.getAvatar())) {
            // Unlike the other member adapters, the default avatar is set as the image source
            // rather than as background, which also replaces any image from a recycled row.
            imageView.setImageResource(R.drawable.img_default);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), imageView);
        }
        // Level 0 hides the tag as INVISIBLE; any other level loads its image from the item's URL
        // and shows it.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.item_member_iv_tag, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.item_member_iv_tag));
            holder.setVisible(R.id.item_member_iv_tag, true);
        }
        if (item.getUserType() == 0) {
            holder.setGone(R.id.item_member_iv_level, true);
        } else if (item.getUserType() == 100) {
            holder.setVisible(R.id.item_member_iv_level, true);
        }
        holder.setText(R.id.item_member_tv_name, item.getNickName());

        // The indicator defaults to the off drawable and switches to the on drawable only when the
        // item is locally selected. Because it is set on every bind, it never carries state over
        // from a recycled row.
        int resId = R.drawable.img_shape_send_package_off;
        if (item.isLocalSelect()) {
            resId = R.drawable.img_shape_send_package_on;
        }
        holder.setBackgroundResource(R.id.item_group_member_select_view_status, resId);
    }
}
