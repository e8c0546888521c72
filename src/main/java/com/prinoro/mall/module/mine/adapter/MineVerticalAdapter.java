/*
 * Binds each menu entry as an icon and a title in a row, with the icon taken from getImgUrl as a
 * drawable resource ID; unlike the horizontal adapters, it shows no count badge and does not check
 * the login state.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MineListBean;

import java.util.List;

public class MineVerticalAdapter extends BaseQuickAdapter<MineListBean, BaseViewHolder> {

    public MineVerticalAdapter(@Nullable List<MineListBean> data) {
        super(R.layout.item_mine_vertical, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MineListBean item) {
        holder.setImageResource(R.id.img_icon, item.getImgUrl());
        holder.setText(R.id.tv_title, item.getName());
    }
}
