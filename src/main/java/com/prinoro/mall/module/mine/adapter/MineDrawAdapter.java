/*
 * Lists draw numbers one per row, writing each entry's number text into the row's number view; it
 * registers no clicks and keeps no state of its own.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.DrawNumberListEntity;

import java.util.List;

public class MineDrawAdapter extends BaseQuickAdapter<DrawNumberListEntity, BaseViewHolder> {


    public MineDrawAdapter(@Nullable List<DrawNumberListEntity> data) {
        super(R.layout.item_draw_number_v, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DrawNumberListEntity item) {
        holder.setText(R.id.item_draw_number_copy, item.getNumber());
    }
}
