/*
 * Lists single-push messages in a pull-to-refresh list that pages through the adapter's load-more
 * module. A tap on a row sends its bizType to UrlRouter, and a tap on the row's result button
 * opens the lottery product detail for that row's goodsId. initView loads the first page and marks
 * the messages read; pull-to-refresh reloads without marking, and scrolling to the end appends the
 * next page. The callbacks showList, showEmpty, showLoadError, showNoMore, finishLoadMore and
 * finishRefresh update the adapter and refresh state. A failed load with nothing shown puts an
 * error view with tap-to-retry in place of the list.
 */
package com.prinoro.mall.module.message.child;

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

import app.route.UrlRouter;
import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LogisticsInformationSubBean;
import com.prinoro.mall.module.message.adapter.SinglePushAdapter;

import inject.PresenterInject;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.presenter.MessageListPresenter600;
import app.presenter.MessageListView600;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/single/push")
public class SinglePushActivity extends BaseBarActivity implements MessageListView600 {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public SinglePushAdapter adapter;
    @PresenterInject
    public MessageListPresenter600 presenter = new MessageListPresenter600(this);
    /**
     * The list passed to the adapter when it is built; later changes go through setList and
     * addData.
     */
    public List<LogisticsInformationSubBean> list = new ArrayList<>();
    /**
     * Inflated lazily on first need and then kept for reuse.
     */
    public View errorView;
    public View emptyView;

    @Override
    public void initView() {
        presenter.loadMessages(false);
        // Runs on every initView call, so a retry from the error view also marks the messages
        // read; pull-to-refresh does not.
        presenter.markRead();

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.source_activity_single_push);
        setTitle(R.string.message_center_single_push_title);
        refreshLayout = findView(R.id.v_refresh_layout_container);
        // The adapter's load-more module drives paging, so the refresh layout's own load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMessages(false);
            }
        });
        recyclerView = findView(R.id.rv_recyclerview_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SinglePushAdapter(list);
        recyclerView.setAdapter(adapter);
        // Fires at the end of the list; true makes showList append the page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMessages(true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows with a blank or null bizType ignore the tap; any other value is handed to
                // UrlRouter as the route.
                if (!StringUtil.isBlank(getAdapter().getData().get(position).getBizType())) {
                    UrlRouter.getInstance().navigate(getAdapter().getData().get(position).getBizType());
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the result button reacts; other child views with click listeners fall
                // through.
                if (view.getId() == R.id.tv_result_immediate_view) {
                    ARouter.getInstance().build("/lottery/product/detail")
                            .withString("productId", getAdapter().getData().get(position).getGoodsId())
                            .navigation();

                }
            }
        });


    }

    @Override
    public void showLoadError() {
        // An empty list becomes the error view; a list that already has items keeps them and only
        // the load-more footer shows the failure.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // No further pages are requested after this.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        // Finishes the current load so the next page can be requested.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clearing the data lets the adapter show the empty view set below.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_container_view, null);
            TextView tvNoData = emptyView.findViewById(R.id.tv_no_data_title_view);
            // Uses the same no-data text resource as the lucky-won notice list.
            tvNoData.setText(getString(R.string.message_center_lucky_won_no_data_title));
        }

        adapter.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<LogisticsInformationSubBean> list, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(list);
        } else {
            // A first page replaces any earlier rows, or an empty or error view.
            adapter.setList(list);
        }
    }

    public final void showErrorView() {
        // Clearing the list makes the adapter show errorView once it is set as the empty view.
        adapter.setList(new ArrayList<>());
        // The first call inflates the view and wires retry; later calls reset the retry button and
        // hide the loading icon left from an earlier retry tap.
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error_view, null);
            ConstraintLayout errorContainerView = errorView.findViewById(R.id.cl_network_error_view_container);
            errorContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap shows the loading drawable and changes the button background, then
                    // calls initView, which reloads and marks the messages read again.
                    ImageView ivError = errorView.findViewById(R.id.iv_error_icon);
                    ImageLoader.loadResourceImage(getContext(), R.drawable.ic_loading_container_view, ivError);
                    ImageView refreshBtn = errorView.findViewById(R.id.iv_empty_refresh_btn);
                    refreshBtn.setBackgroundResource(R.drawable.ic_loading_normal);
                    ivError.setVisibility(View.VISIBLE);
                    initView();

                }
            });
        } else {
            ImageView refreshBtn = errorView.findViewById(R.id.iv_empty_refresh_btn);
            refreshBtn.setBackgroundResource(R.drawable.ic_empty_refresh_btn);

            ImageView ivError = errorView.findViewById(R.id.iv_error_icon);
            ivError.setVisibility(View.GONE);

        }
        adapter.setEmptyView(errorView);
    }

    /**
     * The listeners read rows through this because their adapter parameter hides the field and has
     * a raw or wildcard type.
     */
    public SinglePushAdapter getAdapter() {
        return adapter;
    }
}
