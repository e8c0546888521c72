/*
 * Builds banner pages for ZoneListBean items with a fixed corner radius of 20, creating one
 * ImageView per page and loading each item's thumb through Glide behind a local placeholder
 * request.
 */
package com.prinoro.mall.module.product.index.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ZoneListBean;
import com.prinoro.mall.module.product.index.viewHolder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class NewGoodsBannerImageAdapter extends BannerAdapter<ZoneListBean, ImageHolder> {

    /**
     * Takes no radius, because the rounding is fixed inside onCreateHolder.
     */
    public NewGoodsBannerImageAdapter(List<ZoneListBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The root of view_banner_image must be an ImageView, or this cast throws
        // ClassCastException.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.view_banner_image);
        // Below API 21 the corners stay square.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(imageView, 20f);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ZoneListBean data, int position, int size) {
        // Uses getThumb rather than getThumbUrl. The request passed to thumbnail loads img_default.
        Glide.with(holder.itemView).load(data.getThumb()).thumbnail(Glide.with(holder.itemView).load(R.drawable.img_default)).into(holder.image);
    }
}
