/*
 * Pages through product images full screen with an "n/total" counter. The screen is opened through
 * the "/goods/detail/image/list" route with imageUrls and selectPicPos extras. initData wraps the
 * URLs in a GoodsDetailImageListAdapter whose tap callback closes the screen, jumps to the chosen
 * page, and then attaches MyOnPageChangeListener. That listener writes each selected page back to
 * selectPicPos and refreshes the counter.
 */
package com.prinoro.mall.module.product.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.product.detail.adapter.GoodsDetailImageListAdapter;
import com.prinoro.mall.widget.ImageOriginViewPager;

import java.util.ArrayList;

/**
 * 商品详情图片
 *
 */
@Route(path = "/goods/detail/image/list")
public class DetailImageGalleryActivity extends BaseBarActivity {

    public ImageOriginViewPager viewPager;
    public TextView pageIndicator;
    @Autowired
    public ArrayList<String> imageUrls;
    @Autowired
    public int selectPicPos;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_image_list);

        setDividerVisible(false);
        viewPager = findView(R.id.imageOriginViewPager);
        pageIndicator = findView(R.id.page_indicator);
        viewPager.setAdapter(new GoodsDetailImageListAdapter(imageUrls, this, new GoodsDetailImageListAdapter.OnImageTapListener() {
            @Override
            public void onTap() {
                finish();
            }
        }));
        // The pager already starts on page 0, so only a nonzero position needs a jump.
        if (selectPicPos != 0) {
            //设置viewPager选中指定位置的条目
            viewPager.setCurrentItem(selectPicPos);
        }
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Setting the listener does not fire it for the current page, so it is called once by hand
        // to fill the counter before any swipe. For example, selectPicPos 2 with five URLs shows
        // "3/5".
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }  //滑动状态

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }  //滑动偏移量和偏移位置

        @SuppressLint("SetTextI18n")
        public void onPageSelected(int arg0) {
            // The index is zero-based, so one is added for display. imageUrls must be non-null
            // here, because its size is read on every selection.
            selectPicPos = arg0;
            getPageIndicator(DetailImageGalleryActivity.this).setText((selectPicPos + 1) + "/" + imageUrls.size());
        }
    }

    /**
     * Static accessor that the inner listener uses to reach the counter view.
     */
    public static TextView getPageIndicator(DetailImageGalleryActivity activity) {
        return activity.pageIndicator;
    }
}
