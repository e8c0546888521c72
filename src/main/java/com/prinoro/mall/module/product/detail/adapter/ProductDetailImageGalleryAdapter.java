/*
 * Binds each image path into a ResizableImageView, loading it with Glide behind a default
 * placeholder and at the image's original pixel size.
 */
package com.prinoro.mall.module.product.detail.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.widget.imageView.ResizableImageView;

public class ProductDetailImageGalleryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, String path) {
        ResizableImageView iv = (ResizableImageView) helper.getView(R.id.ivProduct);
        RequestBuilder<Drawable> drawableBitmap = Glide.with(getContext()).load(path)
                .placeholder(R.drawable.default_img);
        // SIZE_ORIGINAL in both dimensions makes Glide decode the source at full size rather than
        // the view's size, leaving sizing to the ResizableImageView.
        drawableBitmap.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv);
    }

    /**
     * Protected, so only subclasses or this package can create it; it passes layout id 0 and no
     * data list.
     */
    protected ProductDetailImageGalleryAdapter() {
        super(0, null);
    }
}
