/*
 * Binds image URLs into cells sized from a given image width, and spaces each group of three
 * positions so that the middle one carries margins on both sides.
 */
package com.prinoro.mall.module.message.child;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;

import app.util.DensityUtil;
import app.util.ImageLoader;

import java.util.List;

public class HomeShareImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int imageSize;
    public int spacing;

    public HomeShareImageListAdapter(@Nullable List<String> data, int imageSize) {
        super(R.layout.item_home_share_image, data);
        this.imageSize = imageSize;
        spacing = DensityUtil.dpToPx(10.0F);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String image) {
        ShapeableImageView imageView = holder.getView(R.id.image);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // spacing * 2 / 3 is evaluated first, with integer division; with imageSize 336 and
        // spacing converting to 30px the width is 336 - 20 = 316, so three cells plus the middle
        // one's two 30px margins total 316 * 3 + 60 = 1008, the same as 3 * 336.
        lp.width = this.imageSize - spacing * 2 / 3; //图片的间距是10
        lp.height = imageSize;

        // Margins are set for every position, not only the middle one, because a recycled holder
        // keeps the layout params from the position it last showed.
        if (holder.getAdapterPosition() % 3 == 0) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else if (holder.getAdapterPosition() % 3 == 1) {
            lp.leftMargin = lp.rightMargin = spacing;
        } else if (holder.getAdapterPosition() % 3 == 2) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }

        imageView.setLayoutParams(lp);

        ImageLoader.loadUrl(getContext(), image, holder.getView(R.id.image));
    }

}
