/*
 * Shows the signed-in user's own bask entries as a paged list of 10 rows, loaded through the
 * presenter, which reports back through the BaskListView callbacks below. Pull-to-refresh and the
 * first load ask for page 1 and replace the rows. The adapter's load-more module asks for the
 * following page and appends to the rows. pageIndex and refreshPending together track which page
 * is outstanding, so a failed request can roll the counter back. An empty first page shows a
 * no-data view, and a failure with no rows shows a reload placeholder.
 */
package com.prinoro.mall.module.mine.child.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BaskInSingleBean;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.mine.adapter.MineBaskInSingleAdapter;

import app.route.LoginCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.CollectionUtil;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import presenter.BaskSinglePresenter;
import contract.BaskListView;

@Route(path = "/mine/bask/in/single")
public class MineBaskInSingleActivity extends BaseBarActivity implements BaskListView {

    /**
     * Constructed with this activity as its view, so every result or failure arrives in the
     * callbacks of this class.
     */
    @PresenterInject
    public BaskSinglePresenter presenter = new BaskSinglePresenter(this);
    public RecyclerView recyclerView;
    public MineBaskInSingleAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View noDataView;
    public View placeholderView;
    /**
     * Handed to the adapter at construction as its initial data. Later changes go through
     * adapter.setList and addData.
     */
    public List<MineBaskInSingleBean> list = new ArrayList<>();
    /**
     * Page number of the latest list request. onLoadMore raises it before asking, onLoadFailed
     * lowers it again, and any first-page result sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * True from a pull-to-refresh request until its result or failure arrives. While it is set,
     * onLoadFailed does not lower pageIndex, because the failed request was for page 1.
     */
    private boolean refreshPending = false;

    @Override
    public void initView() {
        // Called with isLoadMore false, so the result replaces the rows. The placeholder's reload
        // click also calls this method and asks again for the current pageIndex.
        presenter.loadList(pageIndex, 10, false);
        reportPageView("ym_my_lucky_comment", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_bask_in_single);
        setTitle(R.string.mine_bask_title);
        refreshLayout = findView(R.id.mine_bask_in_single_refresh_layout);
        // Load-more is driven by the adapter's load-more module, so the refresh layout only
        // handles pull-down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // 初始化列表
        recyclerView = findView(R.id.normal_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's own callback and a row tap (onItemClick) both end in openDetail.
        adapter = new MineBaskInSingleAdapter(list, this::openDetail);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onChildClick);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    // 下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh asks for page 1; pageIndex is reset once that page has loaded, so that the
        // next load-more asks for page 2.
        refreshPending = true;
        presenter.loadList(1, 10, false);
    }

    /**
     * The position is passed straight to openDetail, which looks it up in the adapter's current
     * data.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        openDetail(position);
    }

    private void onChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.mine_bask_in_single_item_join_btn) {
            // The goods id of the tapped row is used both for the click report and as the
            // productId of the destination.
            reportClickEvent("ym_my_lucky_comment", null, "ck_join_again", adapter.getData().get(position).getGoodsId(), null, null);
            ARouter.getInstance().build("/lottery/product/detail")
                    .withString("productId", adapter.getData().get(position).getGoodsId())
                    .navigation();
        }
    }

    /**
     * Marks the source as "mine", which the detail screen uses to choose its button text. The row
     * bean is passed whole as a Serializable extra.
     */
    private void openDetail(int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail")
                .withString("source", "mine")
                .withSerializable("detail", (Serializable) adapter.getData().get(position))
                .navigation();
    }

    // 上拉加载更多
    private void onLoadMore() {
        // Pre-increment, so the new page number is stored before the request goes out. For
        // example, with pageIndex 2 this asks for page 3 and leaves pageIndex at 3.
        presenter.loadList(++pageIndex, 10, true);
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
    public void onLoadFailed() {
        // Rolls a failed load-more back. For example, a failed page-3 request leaves pageIndex at
        // 2, so the next load-more asks for page 3 again. A failed refresh keeps the counter where
        // it was.
        if (pageIndex > 1 && !refreshPending) {
            pageIndex--;
        }
        refreshPending = false;
        stopRefresh();
        // With no rows there is nothing to append to, so the reload placeholder is shown.
        // Otherwise the existing rows stay and the load-more footer shows its failure state.
        if (adapter.getData().size() == 0) {
            showPlaceholder();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onBaskListLoaded(BaskInSingleBean bean, boolean isLoadMore) {
        // A first-page result, from the first load, a refresh or a reload, restarts paging at page
        // 1 and ends any pending refresh.
        if (!isLoadMore) {
            pageIndex = 1;
            refreshPending = false;
        }
        // Only a first page that is empty shows the no-data view. An empty load-more page goes
        // through addData and adds nothing.
        if (!isLoadMore && CollectionUtil.isCollectionEmpty(bean.getContent())) {
            showNoData();
        } else {
            if (isLoadMore) {
                adapter.addData(bean.getContent());
            } else {
                adapter.setList(bean.getContent());
            }
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Clears the rows so that the adapter shows its empty view. The view is inflated and wired
     * only once, then reused on later calls.
     */
    public void showNoData() {
        adapter.setList(new ArrayList<>());
        if (noDataView == null) {
            noDataView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_no_data_view, null);
            TextView holderTitleText = noDataView.findViewById(R.id.holder_title_text);
            // 设置没有评论的提示
            holderTitleText.setText(getString(R.string.mine_bask_empty));
            ImageView imageView = noDataView.findViewById(R.id.no_data_image);
            imageView.setBackgroundResource(R.mipmap.ic_fail_no_message);
            Button button = noDataView.findViewById(R.id.holder_look_btn);
            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.go_look_all_bask));
            // 设置所有评论按钮点击事件
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClickEvent("ym_my_lucky_comment", null, "ck_look", null, null, null);
                    // 跳转到全部图文晒单
                    ARouter.getInstance().build("/lucky/bask/single")
                            .navigation(MineBaskInSingleActivity.this, new LoginCallback());
                }
            });
        }
        adapter.setEmptyView(noDataView);
    }

    /**
     * Clears the rows and shows a reload view. The first call inflates it with the layout's own
     * images. Later calls switch it back to the refresh image and hide the loading image, undoing
     * a previous reload click.
     */
    public final void showPlaceholder() {
        adapter.setList(new ArrayList<>());
        if (placeholderView == null) {
            placeholderView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_reload_view, null);
            ConstraintLayout reloadLayout = placeholderView.findViewById(R.id.reload_layout);
            reloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click swaps in the loading images, then calls initView to request the list
                    // again. The outcome returns through onBaskListLoaded or onLoadFailed.
                    ImageView holderImage = placeholderView.findViewById(R.id.holder_image);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.ic_small_loading, holderImage);
                    ImageView suspendImage = placeholderView.findViewById(R.id.suspend_image);
                    suspendImage.setBackgroundResource(R.mipmap.ic_loading_white_text);
                    holderImage.setVisibility(View.VISIBLE);
                    // 重新加载数据
                    initView();
                }
            });
        }else {
            ImageView suspendImage = placeholderView.findViewById(R.id.suspend_image);
            suspendImage.setBackgroundResource(R.mipmap.ic_refresh_white_text);
            ImageView holderImage = placeholderView.findViewById(R.id.holder_image);
            holderImage.setVisibility(View.GONE);
        }
        adapter.setEmptyView(placeholderView);
    }
}
