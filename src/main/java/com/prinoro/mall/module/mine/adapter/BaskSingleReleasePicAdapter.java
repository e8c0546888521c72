/*
 * Shows the picture slots of a post being written: each non-blank string is an image URL loaded
 * into a preview frame, and a blank string stands for the add-picture button. Taps on the add
 * button and on the delete badge are child clicks for the owning screen.
 */
package com.prinoro.mall.module.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class BaskSingleReleasePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BaskSingleReleasePicAdapter(@Nullable List<String> data) {
        super(R.layout.item_bask_single_release_pic, data);
        addChildClickViewIds(R.id.iv_add_pic, R.id.iv_pic_delete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        // setGone(id, false) shows a view and setGone(id, true) removes it from layout, so exactly
        // one of the two views is shown per slot.
        if (StringUtil.isBlank(item)) {
            holder.setGone(R.id.iv_add_pic, false);
            holder.setGone(R.id.fl_pic, true);
        } else {
            holder.setGone(R.id.iv_add_pic, true);
            holder.setGone(R.id.fl_pic, false);
            ImageLoader.loadUrl(getContext(), item, (ImageView) holder.getView(R.id.iv_pic));
        }
    }
}
