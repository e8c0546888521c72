/*
 * Shows group members as mention entries, with one row per member built from the
 * item_chat_remind_list layout.
 */
package com.prinoro.mall.module.chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupMemberEntity;

import java.util.List;

public class ChatSelectRemindListAdapter extends BaseQuickAdapter<GroupMemberEntity.SubGroupMemberEntity, BaseViewHolder> {
    public ChatSelectRemindListAdapter(@Nullable List<GroupMemberEntity.SubGroupMemberEntity> data) {
        super(R.layout.item_chat_remind_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.SubGroupMemberEntity item) {

        // Prefixes the nickname with @ so each row reads as a mention; a null nickname is joined
        // as the text null.
        holder.setText(R.id.item_tv_nickname, "@" + item.getNickName());
    }
}
