/*
 * Shows one product image full screen in a zoomable PhotoView. The screen is opened through the
 * "/goods/detail/image" route with an imageUrl extra. initData sets the layout, hides the bar
 * divider, binds the PhotoView and loads the URL with a placeholder image. A tap on the screen
 * closes it.
 */
package com.prinoro.mall.module.product.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import app.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 商品详情图片
 *
 */
@Route(path = "/goods/detail/image")
public class DetailImageActivity extends BaseBarActivity {

    public PhotoView photoView;
    @Autowired
    public String imageUrl;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_image);

        setDividerVisible(false);
        photoView = findView(R.id.photo_view);
        // The photo-tap listener handles taps on the image, and the view-tap listener handles taps
        // on the rest of the view. Both finish the activity, so a tap anywhere closes it.
        photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
        photoView.setOnViewTapListener((view, x, y) -> onViewTap(view, x, y));
        ImageLoader.loadUrlWithPlaceholder(this, imageUrl, photoView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onPhotoTap(View view, float x, float y) {
        finish();
    }

    private void onViewTap(View view, float x, float y) {
        finish();
    }
}
