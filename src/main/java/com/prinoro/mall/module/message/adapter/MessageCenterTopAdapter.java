/*
 * Binds top-row message center entries into recycler_item_message_center_top, each with a title,
 * an icon from a drawable resource id and an unread badge.
 */
package com.prinoro.mall.module.message.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.widget.MsgView;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MessageCenterBean;

import app.util.BadgeUtil;

import java.util.List;

public class MessageCenterTopAdapter extends BaseQuickAdapter<MessageCenterBean.MessageCenterItem, BaseViewHolder> {

    public MessageCenterTopAdapter(@Nullable List<MessageCenterBean.MessageCenterItem> data) {
        super(R.layout.recycler_item_message_center_top, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageCenterBean.MessageCenterItem item) {
        helper.setText(R.id.text_tv, item.getTitle());
        // 图标
        helper.setImageResource(R.id.icon_rl, item.getImgUrl());
        MsgView messageCountTv = helper.getView(R.id.info_count_tv);
        if (item.getMessageCount() > 0) {
            // Positive counts go through setBadgeCountRelative, unlike the list adapter's
            // setBadgeCount. Zero or negative counts make the badge INVISIBLE, which keeps its
            // space in the layout.
            BadgeUtil.setBadgeCountRelative(messageCountTv, item.getMessageCount());
        } else {
            messageCountTv.setVisibility(View.INVISIBLE);
        }
    }
}
