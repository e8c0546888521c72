/*
 * Lists lucky-draw win notices in a pull-to-refresh list that pages through the adapter's
 * load-more module, and turns a tap on a notice into a web page, a login prompt or an in-app
 * route. initView and pull-to-refresh request the first page, and scrolling to the end asks for
 * the next one with the append flag set. The callbacks showList, showEmpty, showLoadError,
 * showNoMore, finishLoadMore and finishRefresh apply each result to the adapter and the refresh
 * state. Unlike the lottery results screen, loading a first page here marks nothing as read. A
 * failed load with an empty list shows an error view whose tap repeats the first-page request.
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
import com.prinoro.mall.entity.LotteryMessageBean;
import com.prinoro.mall.module.message.adapter.LuckyWonNoticeAdapter;

import inject.PresenterInject;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.presenter.LotteryMessagePresenter;
import app.presenter.LotteryMessageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.route.UrlRouter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;
import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lucky/won/notice/list")
public class LuckyWonNoticeActivity extends BaseBarActivity implements LotteryMessageView {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LuckyWonNoticeAdapter adapter;
    @PresenterInject
    public LotteryMessagePresenter presenter = new LotteryMessagePresenter(this);
    /**
     * The backing list handed to the adapter at construction; later pages replace or extend it
     * through setList and addData.
     */
    public List<LotteryMessageBean.InfoData> list = new ArrayList<>();
    /**
     * Both views are inflated on first use and reused afterwards.
     */
    public View errorView;
    public View emptyView;

    @Override
    public void initView() {
        // false requests a first page that replaces the list; the error view's retry tap also runs
        // this.
        presenter.loadLotteryMessages(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.source_activity_lucky_won_notice_list);
        setTitle(R.string.lottery_product_details_won_notice);
        refreshLayout = findView(R.id.v_refresh_layout_container);
        // Paging comes from the adapter's load-more module, so the refresh layout's own load-more
        // is disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadLotteryMessages(false);
            }
        });
        recyclerView = findView(R.id.rv_recyclerview_list_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LuckyWonNoticeAdapter(list);
        recyclerView.setAdapter(adapter);
        // Triggered at the end of the list; true makes showList append rather than replace.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadLotteryMessages(true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The type field selects the action: "1" opens page as a web URL, null or "2"
                // hands page to UrlRouter, and any other value ignores the tap.
                if ("1".equals(getAdapter().getData().get(position).getType())) {
                    //跳转webView
                    String url = getAdapter().getData().get(position).getPage();
                    // Without a URL the tap does nothing.
                    if (url == null) {
                        return;
                    }
                    String title = "";

                    // Pages whose URL has "?token=" are for signed-in users, so a signed-out user
                    // goes to the login screen and the page stays closed.
                    if (url.contains("?token=") && !UserSession.getInstance().isLoggedIn()) {
                        //会员才能访问的路径需要验证是否登录
                        ARouter.getInstance().build("/login/login").navigation();

                        return;
                    }
                    //截取标题
                    if (url.contains("[") && url.contains("]")) {
                        // The title is the text between the first '[' and the first ']'. Example:
                        // "x[Prize]" gives indices 1 and 7, so substring(2, 7) yields "Prize".
                        title = url.substring(url.indexOf('[') + 1, url.indexOf(']'));
                    }
                    ARouter.getInstance().build("/web/view")
                            .withString("url", url)
                            .withString("title", title)
                            .navigation();
                } else if (getAdapter().getData().get(position).getType() == null || "2".equals(getAdapter().getData().get(position).getType())) {
                    // A blank or null page is not routed.
                    if (!StringUtil.isBlank(getAdapter().getData().get(position).getPage())) {
                        UrlRouter.getInstance().navigate(getAdapter().getData().get(position).getPage());
                    }


                }

            }
        });


    }

    @Override
    public void showLoadError() {
        // An empty list is replaced by the error view; a list that already has items keeps them
        // and only marks the load-more footer as failed.
        if (adapter.getData().size() == 0) {
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // Stops further page requests.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        // Closes the finished load so the next scroll to the end can request another page.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clearing the data lets the adapter display the empty view set below.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            // Inflated with no parent because the adapter attaches it as its empty view.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_container_view, null);
            TextView tvNoData = emptyView.findViewById(R.id.tv_no_data_title_view);
            tvNoData.setText(getString(R.string.message_center_lucky_won_no_data_title));
        }

        adapter.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<LotteryMessageBean.InfoData> list, boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(list);
        } else {
            // A first page replaces everything shown, including an empty or error view left by an
            // earlier load.
            adapter.setList(list);
        }

    }

    public final void showErrorView() {
        // Clearing the list makes the adapter show errorView once it is set as the empty view.
        adapter.setList(new ArrayList<>());
        // The first call inflates the view and adds retry; later calls restore the retry button
        // and hide the loading icon left by the last retry.
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error_view, null);
            ConstraintLayout errorContainerView = errorView.findViewById(R.id.cl_network_error_view_container);
            errorContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap shows the loading drawable in place of the error icon and changes the
                    // button background, then reruns the first-page load through initView.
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
     * Used in the click listener, where the adapter parameter hides the field and has only a
     * wildcard type.
     */
    public LuckyWonNoticeAdapter getAdapter() {
        return adapter;
    }
}
