/*
 * Shows the user's coupons. initView asks CouponListPresenter for all coupons, and the answer
 * comes back through showCoupons, showEmpty or showError. initData builds the RecyclerView with
 * MyCouponsListAdapter and a header, and routes a tapped coupon to UrlRouter or a web page by its
 * type. The empty and error layouts are each inflated once and reused as the adapter's empty view.
 * Tapping the error layout shows a progress image and calls initView again to retry.
 */
package com.prinoro.mall.module.product.order;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.UrlRouter;

import app.user.UserSession;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.module.product.order.adapter.MyCouponsListAdapter;

import app.util.DensityUtil;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import app.order.CouponListPresenter;
import app.order.CouponListView;

@Route(path = "/mine/coupons/list")
public class MyCouponsListActivity extends BaseBarActivity implements CouponListView {
    /**
     * Built at field initialization with this activity as its CouponListView.
     */
    @PresenterInject
    public CouponListPresenter couponListPresenter = new CouponListPresenter(this);

    /**
     * Initial list handed to the adapter constructor; later data arrives through setList.
     */
    public List<EnableCouponsEntity> couponList = new ArrayList<>();
    public RecyclerView recyclerView;
    public MyCouponsListAdapter adapter;

    public View emptyView, errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showCoupons(List<EnableCouponsEntity> list) {
        // Replaces the adapter's whole data with the presenter's list.
        adapter.setList(list);
    }

    @Override
    public void initView() {
        couponListPresenter.fetchAllCoupons();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_list);
        setDividerVisible(true);
        setTitle(getString(R.string.my_coupons));

        recyclerView = (RecyclerView) findView(R.id.coupons_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Reads the screen size to size coupon images.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Width = (screen width − 20dp in pixels) / 3.5. For example, 1080 px with 20dp at 60 px
        // gives 1020 / 3.5 ≈ 291.4, truncated to 291.
        float imageWidth = (displayMetrics.widthPixels - DensityUtil.dpToPx(20.0F)) / 3.5F;
        adapter = new MyCouponsListAdapter(couponList, (int) imageWidth);
        // The header is inflated with no parent and is added before the adapter is attached.
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.act_show_all_footer_view, null));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            EnableCouponsEntity item1 = adapter.getData().get(position);
            // Type 2 pages go through UrlRouter and type 1 pages open in the web view. Other types
            // do nothing.
            if (item1.getType() == 2) {
                UrlRouter.getInstance().navigate(item1.getPage());
            } else if (item1.getType() == 1) {
                // Pages carrying a "?token=" parameter need a logged-in user. Otherwise login
                // opens instead and the page is not shown.
                if (item1.getPage().contains("?token=") && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/login/login").navigation();
                    return;
                }
                // 跳转H5
                ARouter.getInstance().build("/web/view")
                        .withString("url", item1.getPage())
                        .withString("title", item1.getName())
                        .navigation();
            }
        });
    }

    @Override
    public void showError() {
        // With no data the full error view replaces the list. With data already shown, only the
        // load-more footer reports failure.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Clears the list so the empty view is shown. The first call inflates the error layout and
     * sets its retry tap. Later calls reset the icon to network_fail and hide the progress image
     * left over from a retry.
     */
    public final void showErrorView() {
        adapter.setList(new ArrayList<>());
        if (errorView == null) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.view_load_error, null);
            ((ConstraintLayout) errorView.findViewById(R.id.error_layout)).setOnClickListener(v -> {
                ImageView progressImg = errorView.findViewById(R.id.progress_iv);
                ImageLoader.loadResourceImage(MyCouponsListActivity.this, R.drawable.loading_progress, progressImg);
                ((ImageView) errorView.findViewById(R.id.error_iv)).setBackgroundResource(R.drawable.wifi_provide);
                progressImg.setVisibility(View.VISIBLE);
                initView();
            });
        } else {
            ((ImageView) errorView.findViewById(R.id.error_iv)).setBackgroundResource(R.drawable.network_fail);
            ((ImageView) errorView.findViewById(R.id.progress_iv)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }

    @Override
    public void showEmpty() {
        // Inflated once; its title and icon are set only on that first call.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.view_layout_empty, null);
            ((TextView) emptyView.findViewById(R.id.title_tv)).setText(getString(R.string.no_coupon));
            ((ImageView) emptyView.findViewById(R.id.icon_iv)).setBackgroundResource(R.drawable.icon_blank_customized);
        }
        // The adapter shows this view while its data is empty.
        adapter.setEmptyView(emptyView);
    }
}
