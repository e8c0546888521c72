/*
 * Binds message center rows and picks each row's view state from the item's jump URL. A
 * "/mine/contact" row shows the clickable container and a loading image. A "/chat/room" row shows
 * group-chat details from its ImJoinGroupListEntity: a colored bar, the title's first letter, a
 * badge silenced by do-not-disturb and an @-mention prefix. Every other row shows an icon, a date
 * and plain text. Both branches set the same views, so a recycled holder keeps nothing from
 * another kind of row.
 */
package com.prinoro.mall.module.message.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.widget.MsgView;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MessageCenterBean;

import app.util.BadgeUtil;
import app.util.DateUtil;
import app.util.StringUtil;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterBean.MessageCenterItem, BaseViewHolder> {

    public MessageCenterAdapter(@Nullable List<MessageCenterBean.MessageCenterItem> data) {
        super(R.layout.recycler_item_message_center, data);
        // Registers click_container_rl for item-child clicks; that view is visible only on contact
        // rows.
        addChildClickViewIds(R.id.click_container_rl);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageCenterBean.MessageCenterItem item) {
        helper.setText(R.id.text_tv, item.getTitle());
        // 客服分组
        if ("/mine/contact".equals(item.getJumpUrl())) {
            helper.setVisible(R.id.click_container_rl, true);
            helper.setVisible(R.id.loading_iv, true);
        } else {
            helper.setVisible(R.id.click_container_rl, false);
            helper.setGone(R.id.loading_iv, true);
        }
        // 群聊分组 状态栏颜色 消息角标 未读消息 消息免扰
        if ("/chat/room".equals(item.getJumpUrl())) {
            // Room rows read ImJoinGroupListEntity without a null check, so every "/chat/room"
            // item must carry one. The latest message time is shown as HH:mm.
            helper.setText(R.id.title_top_tv, DateUtil.formatDate(item.getImJoinGroupListEntity().getLatestMsgTime(), "HH:mm"));
            // 状态栏颜色
            helper.setVisible(R.id.status_bar_view, true);
            helper.setVisible(R.id.message_count_tv, true);
            helper.setVisible(R.id.icon_rl, false);
            String statusColor = item.getImJoinGroupListEntity().getBgcolor();
            // The color is used only when it is not blank and has six characters. For example,
            // "FF0000" becomes #FF0000, while "F00" or an empty value falls back to #19FA8D.
            helper.setBackgroundColor(R.id.status_bar_view,
                    StringUtil.isBlank(statusColor) || statusColor.length() != 6
                            ? Color.parseColor("#19FA8D") : Color.parseColor("#" + statusColor));
            // 标题首字
            String name = item.getTitle();
            // Shows the title's first character, so "Sale" gives "S". A blank title gives an empty
            // string, so substring is never called on it.
            helper.setText(R.id.message_count_tv, StringUtil.isBlank(name) ? "" : name.substring(0, 1));
            MsgView messageCountTv = helper.getView(R.id.info_count_tv);
            if (item.getMessageCount() > 0) {
                // For a do-not-disturb group with unread messages, the badge gets a count of 0
                // instead of the real number.
                if (item.getImJoinGroupListEntity().getDoNotDisturb() == 1) {//免扰
                    BadgeUtil.setBadgeCount(messageCountTv, 0);
                } else {
                    // 未读消息
                    BadgeUtil.setBadgeCount(messageCountTv, item.getMessageCount());
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
                messageCountTv.setVisibility(View.INVISIBLE);
            }
            // 有人@我
            String message = item.getMessage();
            TextView messageTv = helper.getView(R.id.text_content);
            if (item.getImJoinGroupListEntity().isHasReminderMsgUnRead()) {
                String messageTips = "[有人@我]" + message;
                SpannableString messageSp = new SpannableString(messageTips);
                // The span covers indices 0 to 6, exactly the six characters of the bracketed
                // prefix. Only the mention tag takes the color; the message keeps the default.
                messageSp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_normal_text_color)),
                        0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageTv.setText(messageSp);
            } else {
                messageTv.setText(message);
            }
            // 是否免扰
            if (item.getImJoinGroupListEntity().getDoNotDisturb() == 1) {
                helper.setVisible(R.id.not_disturb_iv, true);
            } else {
                helper.setVisible(R.id.not_disturb_iv, false);
            }
        } else {
            helper.setVisible(R.id.not_disturb_iv, false);
            // 纯文本
            helper.setText(R.id.text_content, item.getMessage());
            helper.setText(R.id.title_top_tv, item.getDate());
            // 图标
            helper.setVisible(R.id.icon_rl, true);
            helper.setGone(R.id.status_bar_view, true);
            helper.setGone(R.id.message_count_tv, true);
            // 图标
            helper.setImageResource(R.id.icon_rl, item.getImgUrl());
            MsgView messageCountTv = helper.getView(R.id.info_count_tv);
            if (item.getMessageCount() > 0) {
                BadgeUtil.setBadgeCount(messageCountTv, item.getMessageCount());
            } else {
                messageCountTv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
