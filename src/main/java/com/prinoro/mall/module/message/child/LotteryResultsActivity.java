/*
 * Lists lottery-result messages in a pull-to-refresh list that pages through the adapter's
 * load-more module, and turns a tap on a message into a web page, a login prompt or an in-app
 * route. initView and pull-to-refresh request the first page, and scrolling to the end requests
 * the next one. The view callbacks showList, showEmpty, showLoadError, showNoMore, finishLoadMore
 * and finishRefresh update the list and the loading state. A first page replaces the list and
 * marks the messages read, while later pages are appended. When a load fails with nothing shown,
 * an error view with tap-to-retry takes the list's place.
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
import com.prinoro.mall.module.message.adapter.LotteryResultAdapter;

import inject.PresenterInject;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.presenter.MessageListPresenter200;
import app.presenter.MessageListView200;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.route.UrlRouter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;
import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lottery/results")
public class LotteryResultsActivity extends BaseBarActivity implements MessageListView200 {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LotteryResultAdapter adapter;
    /**
     * The backing list given to the adapter when it is built; later updates go through
     * adapter.setList and addData.
     */
    public List<LogisticsInformationSubBean> list = new ArrayList<>();
    /**
     * errorView and emptyView are inflated the first time they are needed and reused after that.
     */
    public View errorView;
    public View emptyView;
    @PresenterInject
    public MessageListPresenter200 presenter = new MessageListPresenter200(this);

    @Override
    public void initView() {
        // false asks for a first page that replaces the list; the error view's retry tap also
        // calls this method.
        presenter.loadMessages(false);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.source_activity_lottery_results);
        setTitle(R.string.message_center_lottery_result_title);
        refreshLayout = findView(R.id.v_refresh_layout_container);
        // The refresh layout's own load-more is off because paging runs through the adapter's
        // load-more module instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMessages(false);
            }
        });
        recyclerView = findView(R.id.rv_recyclerview_lottery_results_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LotteryResultAdapter(list);
        recyclerView.setAdapter(adapter);
        // Fires when the list is scrolled to its end; true makes showList append the page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMessages(true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // bizParam chooses the action: "1" opens bizType as a web URL, null or "2" sends
                // bizType to UrlRouter, and any other value does nothing.
                if ("1".equals(getAdapter().getData().get(position).getBizParam())) {
                    //跳转webView
                    String url = getAdapter().getData().get(position).getBizType();
                    // A missing URL ends the tap without navigating.
                    if (url == null) {
                        return;
                    }
                    String title = "";
                    // A URL with "?token=" needs a signed-in user, so a signed-out user is sent to
                    // the login screen and the page is not opened.
                    if (url.contains("?token=") && !UserSession.getInstance().isLoggedIn()) {
                        //会员才能访问的路径需要验证是否登录
                        ARouter.getInstance().build("/login/login").navigation();

                        return;
                    }
                    //截取标题
                    if (url.contains("[") && url.contains("]")) {
                        // The title is the text between the first '[' and the first ']'. Example:
                        // "a[Win]b" gives indices 1 and 5, so substring(2, 5) yields "Win".
                        title = url.substring(url.indexOf('[') + 1, url.indexOf(']'));
                    }
                    ARouter.getInstance().build("/web/view")
                            .withString("url", url)
                            .withString("title", title)
                            .navigation();
                } else if (getAdapter().getData().get(position).getBizParam() == null || "2".equals(getAdapter().getData().get(position).getBizParam())) {
                    // A blank or null target is skipped, so UrlRouter never receives an empty
                    // route.
                    if (!StringUtil.isBlank(getAdapter().getData().get(position).getBizType())) {
                        UrlRouter.getInstance().navigate(getAdapter().getData().get(position).getBizType());
                    }


                }
            }
        });
    }

    @Override
    public void showLoadError() {
        // If nothing is shown, the whole list becomes the error view; if items are already shown,
        // only the load-more footer reports the failure and the loaded items stay.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // Ends paging, so no further pages are requested.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        // Closes the current load-more, so reaching the end again can request the next page.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clearing the data makes the adapter show the empty view set below.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            // Inflated without a parent because the adapter hosts it as its empty view.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_container_view, null);
            TextView tvNoData = emptyView.findViewById(R.id.tv_no_data_title_view);
            tvNoData.setText(getString(R.string.message_center_lottery_no_data_title));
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
            adapter.setList(list);
            // Only a first-page load marks messages read; appended pages do not repeat the call.
            presenter.markRead();
        }
    }

    public final void showErrorView() {
        // Clearing the list makes the adapter show errorView, which is set as its empty view at
        // the end.
        adapter.setList(new ArrayList<>());
        // The first call inflates the view and wires up retry; later calls reset the retry button
        // and hide the loading icon left over from the previous retry tap.
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error_view, null);
            ConstraintLayout errorContainerView = errorView.findViewById(R.id.cl_network_error_view_container);
            errorContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap shows the loading drawable in place of the error icon and changes the
                    // button background, then reloads the first page through initView.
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
     * The click listener calls this because its own adapter parameter hides the field and has a
     * wildcard type.
     */
    public LotteryResultAdapter getAdapter() {
        return adapter;
    }
}
