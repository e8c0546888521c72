/*
 * Displays a post's images one per row at full size with Glide. SIZE_ORIGINAL for both dimensions
 * makes Glide load each image at its own pixel size instead of the view's measured size, and the
 * placeholder drawable fills the view until loading finishes.
 */
package com.prinoro.mall.module.mine.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import java.util.List;

public class MineBaskInSingleDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MineBaskInSingleDetailAdapter(@Nullable List<String> data) {
        super(R.layout.item_mine_bask_in_pager_single_detail, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView ivImg = holder.getView(R.id.img_icon);
        Glide.with(getContext())
                .load(item)
                .placeholder(R.drawable.shape_bdbdbd_raidn)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(ivImg);
    }
}
