/*
 * Binds a list of image URL strings to rows that each load one image through ImageLoader into the
 * row's image view.
 */
package com.prinoro.mall.module.message.child;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import app.util.ImageLoader;

import java.util.List;

public class ProfileShareImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProfileShareImageListAdapter(@Nullable List<String> list) {
        super(R.layout.source_item_share_image_view_container, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        // The item string is passed unchanged to ImageLoader as the image URL.
        ImageLoader.loadUrl(this.getContext(), s, baseViewHolder.getView(R.id.iv_share_image_view_container));

    }
}
