/*
 * Banner adapter that shows each URL string as one page: banner_image_item is inflated as the
 * ImageView of an ImageHolder, and the URL is loaded into it with Glide.
 */
package com.prinoro.mall.module.product.detail.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinoro.mall.R;
import com.prinoro.mall.module.product.index.viewHolder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ProjectDetailBannerAdapter extends BannerAdapter<String, ImageHolder> {
    public ProjectDetailBannerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image_item);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // The default image is requested as a thumbnail, so it shows until the full image arrives;
        // both requests are tied to the holder's itemView.
        Glide.with(holder.itemView).load(data).thumbnail(Glide.with(holder.itemView).load(R.drawable.default_img)).into(holder.image);
    }
}
