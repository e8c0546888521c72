/*
 * Shows the logistics message list at the router path for logistics information. initView and
 * pull-to-refresh call the presenter with false, while the adapter's load-more module calls it
 * with true. Results return through the MessageListView300 methods below. A list that replaces the
 * rows also has the presenter mark messages read, and an error or empty view is swapped into the
 * adapter when there is nothing to show.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LogisticsInformationSubBean;
import com.prinoro.mall.module.message.adapter.LogisticsInformationAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MessageListPresenter300;
import app.presenter.MessageListView300;

import inject.PresenterInject;

/**
 * 物流消息列表
 */
@Route(path = "/logistics/information")
public class LogisticsInformationActivity extends BaseBarActivity implements MessageListView300 {

    @PresenterInject
    public MessageListPresenter300 presenter = new MessageListPresenter300(this);

    @Override
    public void initView() {
        // Loads the first page. It also runs again when the error view's retry is tapped.
        presenter.loadMessages(false);
    }

    public RecyclerView recyclerView;
    public List<LogisticsInformationSubBean> items = new ArrayList<>();
    public LogisticsInformationAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.go_system_message);
        setTitle(R.string.logistics_information);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Further pages are left to the adapter's load-more module, so the refresh layout only
        // handles pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                presenter.loadMessages(false);
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsInformationAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener(){

            @Override
            public void onLoadMore(){
                //加载更多
                presenter.loadMessages(true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows without a bizType do nothing. Otherwise the bizType string itself is handed
                // to UrlRouter as the destination.
                if (!StringUtil.isBlank(LogisticsInformationActivity.this.adapter.getData().get(position).getBizType())) {
                    UrlRouter.getInstance().navigate(LogisticsInformationActivity.this.adapter.getData().get(position).getBizType());
                }
            }
        });
    }

    @Override
    public void showLoadError() {
        // A failure with no rows shown replaces the list with the error view. With rows already
        // present, only the load-more footer shows failure and the rows stay.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        adapter.setList(new ArrayList<>());
        if (null == emptyView) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.go_empty_view, null);
            TextView tv = emptyView.findViewById(R.id.tv_content);
            tv.setText(getString(R.string.shop_page_empty));
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<LogisticsInformationSubBean> messageListBean, boolean isAdd) {
        // 加载更多
        if (isAdd) {
            adapter.addData(messageListBean);
        } else {
            presenter.markRead();
            adapter.setList(messageListBean);
        }
    }

    public View errorView;

    public final void showErrorView() {
        // The first call inflates the error layout and wires a retry tap on its root; the tap
        // shows loading images and reruns initView. Later calls reset the icon to the error image
        // and hide the ok image, so a previous retry's loading state does not remain.
        adapter.setList(new ArrayList<>());
        if (null == errorView) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.go_page_error_layout, null);
            ConstraintLayout root = errorView.findViewById(R.id.cl_root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView ivOk = errorView.findViewById(R.id.iv_ok);
                    ImageLoader.loadResourceImage(LogisticsInformationActivity.this.getFragmentActivity(), R.drawable.ic_loading, ivOk);
                    ImageView loding = errorView.findViewById(R.id.iv_loding);
                    loding.setBackgroundResource(R.drawable.es_progress_loading);
                    ivOk.setVisibility(View.VISIBLE);
                    initView();
                }
            });
        } else {
            ImageView loding = errorView.findViewById(R.id.iv_loding);
            loding.setBackgroundResource(R.drawable.ic_error);
            ImageView ivOk = errorView.findViewById(R.id.iv_ok);
            ivOk.setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }
    public View emptyView;

}
