/*
 * Lists the coupons usable for an order and returns the user's choice through EventBus. initData
 * builds the layout, the RecyclerView and the adapter. initView asks CouponListPresenter for
 * coupons matching productId and count. showCoupons, showEmpty and showError all use the adapter,
 * so initData must have run before any of them. The error view is reused across failures, and
 * tapping it retries the fetch.
 */
package com.prinoro.mall.module.product.order;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.module.product.order.adapter.EnableCouponsListAdapter;

import app.event.SelectCouponsEvent;
import app.order.CouponListPresenter;
import app.order.CouponListView;
import app.util.DensityUtil;
import app.util.ImageLoader;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

/**
 * 可用优惠券列表页面
 *
 * @PackageName com.prinoro.mall.module.product.order
 * @TypeName EnableCouponsListActivity
 */
@Route(path = "/enable/coupons")
public class EnableCouponsListActivity extends BaseBarActivity implements CouponListView {
    public RecyclerView recyclerView;
    public EnableCouponsListAdapter adapter;
    public View emptyView,errorView;
    @PresenterInject
    public CouponListPresenter presenter = new CouponListPresenter(this);
    @Autowired
    public String productId;
    @Autowired
    public int count;
    @Autowired
    public String couponId;
    /**
     * Starts empty and is given to the adapter as its first data. showCoupons passes its own list
     * to the adapter and does not assign this field.
     */
    public List<EnableCouponsEntity> couponList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showCoupons(List<EnableCouponsEntity> couponList) {
        adapter.setList(couponList);
    }

    @Override
    public void initView() {
        // Fetches coupons for the autowired productId and count. The error view's retry tap calls
        // this again.
        presenter.fetchCouponList(productId, count);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_enable_coupons_list);
        setDividerVisible(true);
        setTitle(getString(R.string.cute_exchange_coupon));
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Item width is the screen width minus 20 dp, divided by 3.5. On a 1080 px screen where 20
        // dp is 60 px, (1080 - 60) / 3.5 = 291.4, which truncates to 291.
        int width = (int) ((dm.widthPixels - DensityUtil.dpToPx(20.0F)) / 3.5f);
        adapter = new EnableCouponsListAdapter(couponList,couponId,width);
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_list_head, null));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the coupon whose id equals the incoming couponId posts a null selection,
                // which clears the choice. Any other coupon is posted as the new selection. A null
                // couponId never matches.
                if(EnableCouponsListActivity.this.adapter.getData().get(position).getId().equals(couponId)){
                    EventBus.getDefault().post(new SelectCouponsEvent(null));
                }else {
                    EventBus.getDefault().post(new SelectCouponsEvent(EnableCouponsListActivity.this.adapter.getData().get(position)));
                }
                // The page closes right after posting, whichever event was sent.
                finish();
            }
        });
    }

    /**
     * 显示加载失败
     */
    @Override
    public void showError() {
        // With no rows, the failure is shown as a full error view. With rows already loaded, only
        // the load-more footer is marked failed and the coupons stay in place.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 显示没有数据
     */
    @Override
    public void showEmpty() {
        // Inflated once and reused on later calls.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_list_empty_view, null);
            TextView infoTv = emptyView.findViewById(R.id.info_tv);
            infoTv.setText(getString(R.string.list_empty_time_order_info));
            ImageView imageView = emptyView.findViewById(R.id.empty_iv);
            imageView.setBackgroundResource(R.mipmap.icon_no_data);
        }
        adapter.setEmptyView(emptyView);
    }

    public final void showErrorView() {
        // Clearing the data lets the adapter show the error view set below in place of rows.
        adapter.setList(new ArrayList<>());
        // The first call builds the view and its retry listener. Later calls reset the flash image
        // and hide the error picture that a retry tap made visible.
        if (null == errorView) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_error_view, null);
            ConstraintLayout constraintLayout = (ConstraintLayout) errorView.findViewById(R.id.error_view);
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView ivError = errorView.findViewById(R.id.iv_error);
                    ImageLoader.loadResourceImage(EnableCouponsListActivity.this, R.mipmap.error_pic, ivError);
                    ImageView ivFlash = errorView.findViewById(R.id.iv_flash);
                    ivFlash.setBackgroundResource(R.mipmap.on_flash);
                    ivError.setVisibility(View.VISIBLE);
                    // Retries the fetch. If it fails again with no data, showError reaches the
                    // else branch below, which restores the images.
                    initView();
                }
            });
        } else {
            ImageView ivFlash = errorView.findViewById(R.id.iv_flash);
            ivFlash.setBackgroundResource(R.mipmap.flash);
            ImageView ivError = errorView.findViewById(R.id.iv_error);
            ivError.setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }
}
