/*
 * Shows a pageable list of shared-post entries and serves as the BaskListView view for
 * BaskSinglePresenter. The first page loads lazily through onLazyLoad, pull-to-refresh asks for
 * page 1, and the adapter's load-more module asks for the next page. pageIndex and refreshPending
 * record which page was requested, so a failure can undo an advance and a fresh result can reset
 * the count. Results land in the shared items list through the adapter, or an empty or retry view
 * replaces it. Taps on an entry, its image or its join button route through ARouter to a detail or
 * product page.
 */
package com.prinoro.mall.module.message.child;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.BaskInSingleBean;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.message.adapter.MessageShareListAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.CollectionUtil;
import app.util.DensityUtil;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import contract.BaskListView;

import presenter.BaskSinglePresenter;

public class HomeShareFragment extends BaseBarFragment implements BaskListView {
    @PresenterInject
    public BaskSinglePresenter presenter = new BaskSinglePresenter(this);

    /**
     * Handed to the adapter at construction; starts empty.
     */
    public List<MineBaskInSingleBean> items = new ArrayList<>();
    public MessageShareListAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View errorView;
    public View emptyView;

    /**
     * Last page requested: set to 1 by every fresh result, raised by onLoadMore and lowered again
     * by onLoadFailed.
     */
    public int pageIndex = 1;
    /**
     * True from a pull-to-refresh until its result or failure arrives, so onLoadFailed knows that
     * the failed request did not raise pageIndex.
     */
    private boolean refreshPending = false;

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh asks for page 1; pageIndex is reset once that page has loaded.
        refreshPending = true;
        presenter.loadBaskList(1, 10, false);
    }

    /**
     * Given to the adapter as a position callback; it opens the same detail page as a row tap,
     * passing the entry at that position as the serializable detail with source lucky.
     */
    private void openDetail(int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source",
                "lucky").withSerializable("detail", (Serializable) adapter.getData()
                .get(position)).navigation();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source",
                "lucky").withSerializable("detail", (Serializable) this.adapter.getData()
                .get(position)).navigation();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view; any other child id does nothing.
        switch (view.getId()) {
            case R.id.btn_join:
                // Tracks the join tap with the entry's goods id, then opens the product page with
                // that same id.
                trackEvent("ym_lucky_comment", null, "ck_join",
                        this.adapter.getData().get(position).getGoodsId(), null, null);

                ARouter.getInstance().build("/lottery/product/detail").withString("productId", this
                        .adapter.getData().get(position).getGoodsId()).navigation();

                break;
            case R.id.iv_image:
                ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source",
                        "lucky").withSerializable("detail", (Serializable) this.adapter.getData()
                        .get(position)).navigation();
                break;
            default:
                break;
        }
    }

    private void onLoadMore() {
        // Pre-increment: with pageIndex 2 this requests page 3 and keeps 3 stored, so onLoadFailed
        // can step back.
        presenter.loadBaskList(++pageIndex, 10, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_share;
    }

    @Override
    public void onLazyLoad() {
        // Requests whatever page pageIndex holds as a fresh, non-append load; it is 1 until
        // load-more has advanced it, and the retry view also comes back here.
        presenter.loadBaskList(pageIndex, 10, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each image gets a third of the screen width left after 24dp; on a 1080px-wide screen
        // where 24dp converts to 72px that is (1080 - 72) / 3 = 336px.
        final int imgWidth = (metrics.widthPixels - DensityUtil.dpToPx(24.0F)) / 3;
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Pull-to-refresh only; paging comes from the adapter's load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> HomeShareFragment.this.onRefresh(refreshLayout));
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new MessageShareListAdapter(items, imgWidth, this::openDetail);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> HomeShareFragment.this
                .onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> HomeShareFragment.this.onItemChildClick(adapter, view, position));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> HomeShareFragment.this.onLoadMore());
    }

    @Override
    public void onLoadFailed() {
        // When pageIndex is above 1 and no refresh was pending, the failed request is treated as a
        // load-more and its increment is undone: pageIndex 3 after a failed request for page 3
        // drops to 2, so the next load-more asks for page 3 again. A failed refresh leaves
        // pageIndex as it was, and the count never goes below 1.
        if (pageIndex > 1 && !refreshPending) {
            pageIndex--;
        }
        refreshPending = false;
        stopRefresh();
        // With no rows, the full-page retry view is shown; with rows on screen, only the load-more
        // footer reports the failure.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void stopRefresh() {
        // Finishes a refresh only when one is running, because onLoadFailed calls this after
        // load-more failures too.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 显示错误布局
     */
    public final void showErrorView() {
        adapter.setList(new ArrayList<>());

        // Inflated and wired once; on reuse the icon is reset to the refresh image and the spinner
        // hidden, undoing the loading look that an earlier retry tap set.
        if (errorView == null) {
            errorView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_reload_view, null);

            errorView.findViewById(R.id.clContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView ivLoading = errorView.findViewById(R.id.ivLoading);

                    ImageLoader.loadResourceImage(getHostActivity(), R.mipmap.ic_small_loading, ivLoading);
                    errorView.findViewById(R.id.ivError).setBackgroundResource(R.mipmap.ic_loading_white_text);
                    ivLoading.setVisibility(View.VISIBLE);

                    // Retries by requesting pageIndex again through onLazyLoad.
                    onLazyLoad();
                }
            });
        } else {
            errorView.findViewById(R.id.ivError).setBackgroundResource(R.mipmap.ic_refresh_white_text);
            errorView.findViewById(R.id.ivLoading).setVisibility(View.GONE);
        }

        adapter.setEmptyView(errorView);
    }

    public void showEmptyView() {
        adapter.setList(new ArrayList<>());

        // Inflated with its text and image set only the first time, then reused.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_no_data_view, null);
            TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
            tvEmpty.setText(getString(R.string.home_share_empty));
            ImageView ivImage = emptyView.findViewById(R.id.ivImage);
            ivImage.setBackgroundResource(R.mipmap.ic_fail_no_message);
        }

        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onBaskListLoaded(BaskInSingleBean resultList, boolean isLoadMore) {
        // Any fresh result, from lazy load or refresh, puts the count back at page 1 and ends a
        // pending refresh, whatever pageIndex was before.
        if (!isLoadMore) {
            pageIndex = 1;
            refreshPending = false;
        }
        // An empty fresh result shows the empty view, an appended page is added even when it is
        // empty, and a non-empty fresh result replaces all rows.
        if (!isLoadMore && CollectionUtil.isCollectionEmpty(resultList.getContent())) {
            showEmptyView();
        } else if (isLoadMore) {
            adapter.addData(resultList.getContent());
        } else {
            adapter.setList(resultList.getContent());
        }
    }
}
