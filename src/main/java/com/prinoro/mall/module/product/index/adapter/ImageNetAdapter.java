/*
 * Builds banner pages that each show one ZoneListBean image in a single rounded ImageView, with a
 * configurable corner radius and a Glide load that shows a local placeholder first.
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

public class ImageNetAdapter extends BannerAdapter<ZoneListBean, ImageHolder> {

    /**
     * Read only when a holder is created, so changing it later affects only pages created
     * afterwards.
     */
    public int cornerRadius;

    public ImageNetAdapter(List<ZoneListBean> datas, int cornerRadius) {
        super(datas);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of view_banner_image to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.view_banner_image);
        // Below API 21 no rounding is applied, leaving square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(imageView, cornerRadius);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ZoneListBean data, int position, int size) {
        // Reads getThumbUrl, whereas NewGoodsBannerImageAdapter reads getThumb. The second
        // request, passed to thumbnail, loads img_default.
        Glide.with(holder.itemView).load(data.getThumbUrl()).thumbnail(Glide.with(holder.itemView).load(R.drawable.img_default)).into(holder.image);
    }
}
