/*
 * Binds group members to rows of a paged member list that show an avatar, a name, a tag and a
 * level icon. It uses the same avatar, level and user type rules as the detail member adapter, but
 * has no circle image and supports load-more.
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

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupMemberEntity.SubGroupMemberEntity, BaseViewHolder> implements LoadMoreModule {
    public GroupMemberListAdapter(@Nullable List<GroupMemberEntity.SubGroupMemberEntity> data) {
        super(R.layout.item_group_member_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.SubGroupMemberEntity item) {

        ImageView imageView = holder.getView(R.id.item_member_iv_avatar);
        // A blank avatar first clears the image and then gets the default drawable as background,
        // so a recycled row shows no earlier avatar.
        if (StringUtil.isBlank(item.getAvatar())) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.img_default);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), imageView);
        }
        // Level 0 makes the tag INVISIBLE; any other level loads the tag image from its URL before
        // showing it.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.item_member_iv_tag, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.item_member_iv_tag));
            holder.setVisible(R.id.item_member_iv_tag, true);
        }
        // User type 0 hides the level icon with GONE and 100 shows it; no other value changes it.
        if (item.getUserType() == 0) {
            holder.setGone(R.id.item_member_iv_level, true);
        } else if (item.getUserType() == 100) {
            holder.setVisible(R.id.item_member_iv_level, true);
        }
        holder.setText(R.id.item_member_tv_name, item.getNickName());
    }
}
