/*
 * Shows a list of image paths as rows inflated from product_detail_image_item, loading each one
 * into a ResizableImageView with Glide behind a default placeholder and at the image's original
 * size.
 */
package com.prinoro.mall.module.product.detail.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.widget.imageView.ResizableImageView;

import java.util.List;

public class ProductDetailImageGalleryAdapterNew extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Each string in data becomes one row.
     */
    public ProductDetailImageGalleryAdapterNew(@Nullable List<String> data) {
        super(R.layout.product_detail_image_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String path) {
        ResizableImageView iv = (ResizableImageView) helper.getView(R.id.ivProduct);
        RequestBuilder<Drawable> drawableBitmap = Glide.with(getContext()).load(path)
                .placeholder(R.drawable.default_img);
        // SIZE_ORIGINAL in both dimensions makes Glide decode the full source size instead of the
        // view's size, so the ResizableImageView decides the shown height.
        drawableBitmap.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv);
    }

}
