/*
 * Lists system messages with pull-to-refresh and paging. initView and a pull ask
 * MessageListPresenter100 for the first page, the adapter's load-more module asks for the next
 * one, and the presenter reports back through showList, showEmpty, showLoadError, showNoMore,
 * finishLoadMore and finishRefresh. A first-page result replaces the list and marks messages read,
 * while later pages are appended. Tapping a message opens a web page or an in-app route depending
 * on its bizParam, and a failed first load shows a reload view that runs initView again.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LogisticsInformationSubBean;
import com.prinoro.mall.module.message.adapter.SystemMessageAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ImageLoader;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MessageListPresenter100;
import app.presenter.MessageListView100;

import inject.PresenterInject;

import app.user.UserSession;
import app.route.UrlRouter;

/**
 * 系统消息
 */

@Route(path = "/system/message")
public class SystemMessageActivity extends BaseBarActivity implements MessageListView100 {

    /**
     * Handed to the adapter at creation; click handling reads items back through
     * adapter.getData().
     */
    public List<LogisticsInformationSubBean> messages = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SystemMessageAdapter adapter;
    public View emptyView;

    @PresenterInject
    public MessageListPresenter100 presenter = new MessageListPresenter100(this);

    @Override
    public void initView() {
        presenter.loadMessages(false);
        reportPageView("ym_message", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
        setTitle(R.string.msg_mode_system);

        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        // Paging runs through the adapter's load-more module, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads from the first page, which replaces the list.
                presenter.loadMessages(false);
            }

        });

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(messages);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passing true makes showList append the next page.
                presenter.loadMessages(true);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                reportClickEvent("ym_message", null, "ck_message_content", null, null, null);
                // bizParam "1" means bizType holds a web URL to open.
                if ("1".equals(adapter.getData().get(position).getBizParam())) {
                    /**1:URL：用于判断跳转URL链接地址*/
                    String bizString = adapter.getData().get(position).getBizType();
                    if (bizString != null) {
                        if (bizString.contains("?token=")) {
                            // URLs carrying "?token=" need a signed-in user; otherwise the login
                            // route opens instead and the web page is skipped.
                            if (!UserSession.getInstance().isLoggedIn()) {//判断是否登录
                                ARouter.getInstance().build("/login/login").navigation();
                                return;
                            }
                        }
                        String title = "";
                        if (bizString.contains("[") && bizString.contains("]")) {
                            // The title is the text between the first '[' and the first ']'; for
                            // "abc[News]xyz" it is "News", and without both brackets it stays
                            // empty.
                            title = bizString.substring(bizString.indexOf('[') + 1, bizString.indexOf(']'));
                        }
                        ARouter.getInstance().build("/web/view").withString("url", bizString).withString("title", title).navigation();
                    }
                } else {
                    // A null bizParam is treated like "2", an in-app route held in bizType; other
                    // values do nothing beyond the click report.
                    if (adapter.getData().get(position).getBizParam() == null
                            || "2".equals(adapter.getData().get(position).getBizParam())) {
                        /**2:页面路由：用于判断页面跳转*/
                        if (!StringUtil.isBlank(adapter.getData().get(position).getBizType())) {
                            // Blank route strings are skipped.
                            UrlRouter.getInstance().navigate(adapter.getData().get(position).getBizType());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void showLoadError() {
        // With nothing loaded yet the error view replaces the list; otherwise the loaded items
        // stay and only the load-more footer is marked failed.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // Tells the load-more module there are no further pages.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clears the items so the empty view shows; that view is inflated once and reused on later
        // empty results.
        adapter.setList(new ArrayList<LogisticsInformationSubBean>());
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_common_empty, null);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.message_empty));
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<LogisticsInformationSubBean> tempMessages, boolean loadMore) {
        // Only first-page loads mark messages read, right after the list is replaced.
        if (loadMore) {
            adapter.addData(tempMessages);
        } else {
            adapter.setList(tempMessages);
            presenter.markRead();
        }
    }

    /**
     * Inflated on the first load error and reused afterwards.
     */
    public View errorView;

    public final void showErrorView() {
        adapter.setList(new ArrayList<LogisticsInformationSubBean>());
        if (errorView == null) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.common_not_network_layout, null);
            ConstraintLayout constraintLayout = errorView.findViewById(R.id.cl_reload);
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a pressed state on the reload view, then reruns initView, which
                    // requests the first page and reports the page view again.
                    ImageView pressImg = (ImageView) errorView.findViewById(R.id.iv_image);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.drawable.guide_fail_rollover, pressImg);
                    ((ImageView) errorView.findViewById(R.id.iv_reload)).setBackgroundResource(R.drawable.bg_reload_press);
                    pressImg.setVisibility(View.VISIBLE);
                    initView();
                }
            });

        } else {
            ((ImageView) errorView.findViewById(R.id.iv_reload)).setBackgroundResource(R.drawable.bg_reload_normal);
            ((ImageView) errorView.findViewById(R.id.iv_image)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }

}
