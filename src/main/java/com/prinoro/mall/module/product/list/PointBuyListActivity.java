/*
 * Shows a paged product list for one category id. initData builds the views and the adapter, and
 * initView asks PointBuyListPresenter for the first page. The presenter answers through the
 * PointBuyListView callbacks: showProducts replaces or appends rows, while showEmptyView and
 * showErrorView clear the list and attach a cached placeholder. Further pages come from the
 * adapter's load-more module, not from the refresh layout. Tapping a row or any of its child views
 * opens the product detail route for that row.
 */
package com.prinoro.mall.module.product.list;

import android.os.Bundle;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ProductDetailEntity;
import com.prinoro.mall.module.product.list.adapter.PointBuyListAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.StringUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import com.alibaba.android.arouter.launcher.ARouter;

import pointbuy.PointBuyListPresenter;
import pointbuy.PointBuyListView;

@Route(path = "/point/buy/list")
public class PointBuyListActivity extends BaseBarActivity implements PointBuyListView {


    /**
     * Filled from the intent extra "id". initData replaces a null value with a default category.
     */
    @Autowired
    public String id;
    /**
     * Comes from the intent extra "title". A blank value makes initData use a fixed fallback
     * title.
     */
    @Autowired
    public String title;

    /**
     * 刷新
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PointBuyListAdapter adapter;
    /**
     * 空数据View
     */
    public View emptyView;
    /**
     * 加载错误View
     */
    public View errorView;

    /**
     * Created during field initialization with this activity as its view, so it exists before any
     * lifecycle method runs.
     */
    @PresenterInject
    public PointBuyListPresenter presenter = new PointBuyListPresenter(this);

    /**
     * 商品集合
     */
    public List<ProductDetailEntity> goodsList = new ArrayList<>();


    /**
     * The refresh layout passed in is not used. The presenter's callbacks end the refresh through
     * finishRefreshing.
     */
    private void refreshList(RefreshLayout listener) {
        presenter.loadList(false,id);
    }

    /**
     * isLoadMore true makes showProducts append the page instead of replacing the list.
     */
    private void loadMoreList() {
        presenter.loadList(true, id);
    }

    @Override
    public void initView() {
        // The retry tap on the error view also calls this, which restarts loading from the first
        // page.
        presenter.loadList(false, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The guard makes callbacks that arrive while no pull-to-refresh is running do nothing.
     */
    public void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_category_layout);
        setTitle(StringUtil.isBlank(title)?"文玩手串":title);

        // 未传入分类id时使用默认分类
        if(id == null) {
            id = "1435434774364819456";
        }


        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        // Both gestures start disabled. showProducts turns refresh on after the first page
        // arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(listener -> refreshList(listener));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointBuyListAdapter(goodsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read through the activity's adapter field, because the listener
                // parameter of the same name shadows it.
                ARouter.getInstance().build("/product/detail")
                        .withString("productId", PointBuyListActivity.this.adapter.getData().get(position).getId())
                        .navigation();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() { // item 的子控件的点击事件
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A child-view click opens the same detail page as a whole-row tap.
                ARouter.getInstance().build("/product/detail")
                        .withString("productId", PointBuyListActivity.this.adapter.getData().get(position).getId())
                        .navigation();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreList());
    }

    @Override
    public void onLoadFailed() {
        finishRefreshing();
        // With no rows, the full error view replaces the list. With rows already shown, only the
        // load-more footer is marked failed.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void endLoadMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void completeLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        adapter.setList(new ArrayList<>());
        // Inflated once and reused on later calls.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_search_empty_data, null);
            TextView emptyText = emptyView.findViewById(R.id.common_empty_hint);
            emptyText.setText(getString(R.string.common_empty_hint));
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showProducts(List<ProductDetailEntity> productList, boolean isLoadMore) {
        // The first page to arrive turns pull-to-refresh on, and it stays enabled afterwards.
        refreshLayout.setEnableRefresh(true);
        finishRefreshing();
        if (isLoadMore) {
            adapter.addData(productList);
        } else {
            adapter.setList(productList);
        }
    }

    /**
     * 加载错误View
     */
    public final void showErrorView() {
        adapter.setList(new ArrayList<>());
        // On first use the view is inflated and given a retry handler. Later calls only reset its
        // images.
        if (errorView == null) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_load_empty_data, null);
            ConstraintLayout emptyText = errorView.findViewById(R.id.error_layout);
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap shows the animated center image, swaps the gif view's background, then
                    // reloads the first page.
                    ImageView centerGif = errorView.findViewById(R.id.center_gif);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.common_space_animation, centerGif);
                    ImageView gif = errorView.findViewById(R.id.gif);
                    gif.setBackgroundResource(R.mipmap.common_avatar_radius);
                    centerGif.setVisibility(View.VISIBLE);
                    initView();
                }
            });
        } else {
            // On repeated failures this switches the gif background back and hides the center
            // image, undoing what the retry tap set.
            ImageView gif = errorView.findViewById(R.id.gif);
            gif.setBackgroundResource(R.mipmap.common_push_radius);
            ImageView imageView = errorView.findViewById(R.id.center_gif);
            imageView.setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }
}
