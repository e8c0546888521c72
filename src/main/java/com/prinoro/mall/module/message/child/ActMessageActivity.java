/*
 * Shows a pull-to-refresh list of message entries and serves as the MessageListView500 view for
 * MessageListPresenter500. Loading starts in initView and on each pull-to-refresh, both calling
 * loadMessages(false), while the adapter's load-more module calls loadMessages(true) for further
 * pages. The view callbacks below fill the shared items list through the adapter, or swap in an
 * empty or retry view, and end the refresh or load-more indicator. A fresh list is followed by the
 * presenter's markRead; appended pages are not.
 */
package com.prinoro.mall.module.message.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LogisticsInformationSubBean;
import com.prinoro.mall.module.message.adapter.ActMessageAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MessageListPresenter500;
import app.presenter.MessageListView500;

import inject.PresenterInject;

@Route(path = "/activity/message")
public class ActMessageActivity extends BaseBarActivity implements MessageListView500 {

    /**
     * Handed to the adapter at construction and starts empty, so nothing shows until showList or
     * an empty or error view arrives.
     */
    public List<LogisticsInformationSubBean> items = new ArrayList<>();

    public ActMessageAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View errorView;
    public View emptyView;

    /**
     * Built when the activity is constructed, with this activity as its view, so it exists before
     * initData wires the listeners that call it.
     */
    @PresenterInject
    public MessageListPresenter500 presenter = new MessageListPresenter500(this);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.base_refresh_list);
        setTitle(R.string.activity_message_title);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // The refresh layout handles pull-to-refresh only; paging comes from the adapter's
        // load-more module set up below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Requests a fresh load with flag false, the same call initView makes.
            presenter.loadMessages(false);
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActMessageAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // item clicks are not handled
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Flag true asks for a further page instead of a fresh one.
                presenter.loadMessages(true);
            }
        });
    }

    @Override
    public void initView() {
        presenter.loadMessages(false);
    }


    @Override
    public void showEmpty() {
        // Clears the rows so the empty view is what the list shows.
        adapter.setList(new ArrayList<>());

        // The empty view is inflated and labelled once, then reused on later empty results.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_empty_view, null);
            TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
            tvEmpty.setText(getString(R.string.message_list_empty));
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showNoMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showLoadError() {
        // With no rows on screen a full-page retry view replaces the list; with rows already
        // shown, only the load-more footer reports the failure and those rows stay.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public final void showErrorView() {
        adapter.setList(new ArrayList<>());

        // The first call inflates the view and wires the retry tap; later calls reset the reused
        // view from its loading look back to the refresh icon with the spinner hidden.
        if (errorView == null) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_reload_view, null);

            errorView.findViewById(R.id.clContent).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView ivLoading = errorView.findViewById(R.id.ivLoading);
                            ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.ic_small_loading, ivLoading);
                            errorView.findViewById(R.id.ivError).setBackgroundResource(R.mipmap.ic_loading_white_text);
                            ivLoading.setVisibility(View.VISIBLE);
                            initView();
                        }
                    });
        } else {
            errorView.findViewById(R.id.ivError).setBackgroundResource(R.mipmap.ic_refresh_white_text);
            errorView.findViewById(R.id.ivLoading).setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }

    @Override
    public void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<LogisticsInformationSubBean> resultList, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(resultList);
        } else {
            // A fresh result replaces all rows and is followed by markRead; appended pages skip
            // that call.
            adapter.setList(resultList);
            presenter.markRead();
        }
    }
}
