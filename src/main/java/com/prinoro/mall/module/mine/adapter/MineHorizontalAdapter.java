/*
 * Binds the icon, title and count badge of each menu entry, with the icon taken from getImgUrl
 * used as a drawable resource ID. The badge shows the count only for a logged-in session with a
 * positive count, and is otherwise set invisible.
 */
package com.prinoro.mall.module.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.widget.MsgView;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MineListBean;

import app.util.BadgeUtil;

import java.util.List;

/**
 * 我的界面item
 */

public class MineHorizontalAdapter extends BaseQuickAdapter<MineListBean, BaseViewHolder> {

    public MineHorizontalAdapter(@Nullable List<MineListBean> data) {
        super(R.layout.item_mine_horizontal, data);
    }

    /**
     * Follows the same rules as MineDrawHorizontalAdapter with a different row layout: a count of
     * 0 or a logged-out session hides the badge without freeing its space.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MineListBean item) {
        holder.setImageResource(R.id.img_icon, item.getImgUrl());
        holder.setText(R.id.tv_title, item.getName());
        MsgView mshView = holder.getView(R.id.circle_view_tab_msg);
        if (UserSession.getInstance().isLoggedIn()) {
            if (item.getSize() > 0) {
                BadgeUtil.setBadgeCount(mshView, item.getSize());
            } else {
                mshView.setVisibility(View.INVISIBLE);
            }
        } else {
            mshView.setVisibility(View.INVISIBLE);
        }
    }
}
