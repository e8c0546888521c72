/*
 * Shows each image URL in the list as one zoomable PhotoView page, loaded with a placeholder
 * through ImageLoader. Taps on a page are forwarded to one optional listener that receives no
 * position.
 */
package com.prinoro.mall.module.product.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GoodsDetailImageListAdapter extends PagerAdapter {
    /**
     * Backing list of URLs: the page count and each page's source are read from it directly.
     */
    public ArrayList<String> images;
    public Context context;
    public OnImageTapListener listener;

    public GoodsDetailImageListAdapter(ArrayList<String> images, Context context, OnImageTapListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object item) {
        // Pages are keyed by the PhotoView itself, since instantiateItem returns that view, so an
        // identity check is enough.
        return view == item;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull final ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        // The photo-tap and view-tap callbacks both forward to the same onTap; with a null
        // listener either tap is ignored.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onTap();
                }
            }
        });
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null){
                    listener.onTap();
                }
            }
        });
        // Loads with the adapter's stored context, while the view is built from the container's
        // context; the page must be added to the container here because PagerAdapter leaves
        // attaching to instantiateItem.
        ImageLoader.loadUrlWithPlaceholder(context, images.get(position), photoView);
        container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the PhotoView that instantiateItem added, so removing it undoes that step.
        container.removeView((View) object);
    }

    public interface OnImageTapListener {
        void onTap();
    }
}
