/*
 * Shows the exchangeable goods in a two-column grid with pull-to-refresh and adapter-driven
 * paging. initView asks the presenter for a fresh page, and the presenter reports back through the
 * view callbacks. onListLoaded replaces or appends rows, onLoadComplete, onLoadEnd and onLoadFail
 * drive the adapter's load-more state, and finishRefresh stops the pull spinner. Rows are read
 * back by position through adapter.getData() when an item is tapped. When a load ends while the
 * adapter holds no rows, showEmptyView shows a tappable empty state whose tap runs initView again.
 */
package com.prinoro.mall.module.lottery.exchange;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ExchangeGoodsListEntity;
import com.prinoro.mall.module.lottery.adapter.ExchangeGoodsListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.DensityUtil;
import app.util.ImageLoader;

import presenter.ExchangeGoodsListPresenter;
import presenter.ExchangeGoodsListView;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.LoginRedirectCallback;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exchange/goods/list")
public class ExchangeGoodsListActivity extends BaseBarActivity implements ExchangeGoodsListView {
    /**
     * Built with this activity as its view, so every presenter result comes back through the
     * callbacks in this class.
     */
    @PresenterInject
    public ExchangeGoodsListPresenter presenter = new ExchangeGoodsListPresenter(this);
    public View emptyView;
    public ExchangeGoodsListAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter once at construction; later list changes go through adapter.setList
     * and adapter.addData rather than through this field.
     */
    public List<ExchangeGoodsListEntity.DataEntity> goodsList = new ArrayList<>();


    @Override
    public void initView() {
        // false asks for a fresh load; the load-more listener below is the only caller that passes
        // true.
        presenter.loadGoods(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_goods_list);
        setTitle(R.string.module_user_exchange_title);

        refreshLayout = findView(R.id.refresh_layout);
        // Paging is handled by the adapter's load-more module, so the refresh layout only serves
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);

        setRightText(true, getString(R.string.module_user_exchange_record_text), this::openRecordList);
        setRightTextColor(getResources().getColor(R.color.color_main));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadGoods(false);
            }
        });

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus 60dp, split over the two columns; for example, on a 1080-pixel-wide
        // screen where 60dp is 180px, each item gets (1080 - 180) / 2 = 450px.
        int itemWidth = (displayMetrics.widthPixels - DensityUtil.dpToPx(60)) / 2;
        adapter = new ExchangeGoodsListAdapter(goodsList, itemWidth);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter field is read through the outer class because the listener's own
                // parameter is also named adapter; position indexes the adapter's current data.
                ARouter.getInstance()
                    .build("/exchange/goods/detail")
                    .withString("goodsId", ExchangeGoodsListActivity.this.adapter.getData().get(position).getId())
                    .navigation(ExchangeGoodsListActivity.this, new LoginRedirectCallback());
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // true marks this request as a further page, so onListLoaded appends the rows
                // instead of replacing them.
                presenter.loadGoods(true);
            }
        });
    }

    private void openRecordList(View view) {
        ARouter.getInstance()
            .build("/exchange/record/list")
            .navigation(this, new LoginRedirectCallback());
    }

    @Override
    public void onLoadEnd() {
        // With no rows loaded, the empty view replaces the grid; with rows already shown, only the
        // load-more footer changes.
        if (adapter.getData().size() == 0) {
            showEmptyView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadFail() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadComplete() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        // Loads also start from initView and from paging, so the spinner is stopped only when a
        // pull is actually in progress.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    public final void showEmptyView() {
        // The list is cleared first so the adapter displays the empty view set at the end of this
        // method.
        adapter.setList(new ArrayList<>());
        // The empty view is inflated once and reused; only the first call attaches the click
        // listener.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_error, null);
            ConstraintLayout container = emptyView.findViewById(R.id.cl_probute_error_container);
            // Tapping the empty view shows the retry state and reloads the list
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = emptyView.findViewById(R.id.img_center_icon);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.ic_empty_error_hint, imageView);
                    ImageView backgroundView = emptyView.findViewById(R.id.img_center_background);
                    backgroundView.setBackgroundResource(R.mipmap.shape_oval_empty_error_restart);
                    imageView.setVisibility(View.VISIBLE);
                    // Runs the same fresh load as the first page, so a successful retry lands in
                    // onListLoaded and replaces the empty state.
                    initView();
                }
            });
        } else {
            // On later calls the view is reset to its idle look, hiding the icon that the retry
            // tap made visible.
            ImageView imageView = emptyView.findViewById(R.id.img_center_background);
            imageView.setBackgroundResource(R.mipmap.shape_oval_empty_error_recommend_press);
            ((ImageView) emptyView.findViewById(R.id.img_center_icon)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onListLoaded(ExchangeGoodsListEntity entity, boolean isLoadMore) {
        // Paged results are appended after the rows already shown; a fresh load replaces the whole
        // list.
        if (isLoadMore) {
            adapter.addData(entity.getContent());
        } else {
            adapter.setList(entity.getContent());
        }
    }
}
