/*
 * Binds group member entries to rows that show an avatar, a name and level decorations. The list
 * library calls convert for each bound row and rows are recycled, so each branch below sets the
 * state of the views it touches. A blank avatar gets a default drawable, and the tag and circle
 * images are loaded only for a nonzero level.
 */
package com.prinoro.mall.module.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupMemberEntity;

import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class DetailMemberListAdapter extends BaseQuickAdapter<GroupMemberEntity.SubGroupMemberEntity, BaseViewHolder> {

    public DetailMemberListAdapter(@Nullable List<GroupMemberEntity.SubGroupMemberEntity> data) {
        super(R.layout.item_detail_member_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.SubGroupMemberEntity item) {
        ImageView imageView = holder.getView(R.id.item_member_iv_avatar);
        // A blank avatar clears any image left from a recycled row and shows the default drawable
        // as background instead of loading a URL.
        if (StringUtil.isBlank(item.getAvatar())) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.img_default);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), imageView);
        }
        // Level 0 hides both the tag and circle images as INVISIBLE, which keeps their space; any
        // other level loads both from the item's URLs and shows them.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.item_member_iv_tag, false);
            holder.setVisible(R.id.item_member_iv_circle, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.item_member_iv_tag));
            ImageLoader.loadUrl(getContext(), item.getCircle(), (ImageView) holder.getView(R.id.item_member_iv_circle));
            holder.setVisible(R.id.item_member_iv_tag, true);
            holder.setVisible(R.id.item_member_iv_circle, true);
        }
        // User type 0 removes the level icon with GONE and 100 shows it; other values leave it as
        // the recycled row had it.
        if (item.getUserType() == 0) {
            holder.setGone(R.id.item_member_iv_level, true);
        } else if (item.getUserType() == 100) {
            holder.setVisible(R.id.item_member_iv_level, true);
        }
        holder.setText(R.id.item_member_tv_name, item.getNickName());
    }
}
