/*
 * Lists the group guess history page by page and, when opened with fromType 1, posts a tapped
 * record on EventBus and closes. initView asks GroupGuessHistoryPresenter for the first page, and
 * the presenter replies through the view callbacks. showHistoryItems replaces or appends rows,
 * showNoMoreData and hideEmptyView drive the adapter's load-more module, and showEmptyView or
 * showLoadError put a placeholder in place of the rows. Pull-to-refresh is off until the first
 * items arrive, and paging goes through the adapter rather than the refresh layout.
 */
package com.prinoro.mall.module.chat.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.SendGuessOrDrawHistoryEvent;
import app.util.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.GroupGuessHistoryEntity;
import com.prinoro.mall.module.chat.adapter.GroupGuessHistoryListAdapter;

import history.GroupGuessHistoryPresenter;
import history.GroupGuessHistoryView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

@Route(path = "/chat/guess/history")
public class GuessHistoryActivity extends BaseBarActivity implements GroupGuessHistoryView {

    // Injected from the "from" extra; only 1 sends a tapped record back
    @Autowired
    public int fromType;

    @PresenterInject
    public GroupGuessHistoryPresenter groupGuessHistoryPresenter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<GroupGuessHistoryEntity.SubGroupGuessHistoryEntity> historyList;
    public GroupGuessHistoryListAdapter adapter;
    public View emptyView;

    /**
     * Creates the presenter and backing list before initData passes historyList to the adapter.
     */
    public GuessHistoryActivity() {
        groupGuessHistoryPresenter = new GroupGuessHistoryPresenter(this);
        historyList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // false requests the first page; the retry click in showLoadFailView calls this method
        // again.
        groupGuessHistoryPresenter.loadHistory(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_group_guess_history);

        setDividerVisible(true);

        setTitle(getString(R.string.group_guess_history_title));

        refreshLayout = findView(R.id.refresh_layout);
        // Kept off until showHistoryItems turns it on, so pulling does nothing before the first
        // page arrives. The layout's own load-more stays off since the adapter's load-more module
        // pages instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(GuessHistoryActivity.this));
        adapter = new GroupGuessHistoryListAdapter(historyList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The guess item fills the first event argument and the draw slot is null. With
                // any other fromType a tap is ignored and the screen stays open.
                if (fromType == 1) {
                    EventBus.getDefault().post(
                            new SendGuessOrDrawHistoryEvent(GuessHistoryActivity.this.adapter.getData().get(position), null));
                    finish();
                }
            }
        });

        // Paging requests go through onLoadMore with loadMore true, so showHistoryItems appends
        // instead of replacing.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        groupGuessHistoryPresenter.loadHistory(false);
    }

    private void onLoadMore() {
        groupGuessHistoryPresenter.loadHistory(true);
    }

    @Override
    public void showLoadError() {

        // A failure with no rows shows the retry view; once rows exist, only the load-more footer
        // shows the failure and the rows are kept.
        finishRefresh();
        if (adapter.getData().size() == 0) {
            showLoadFailView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMoreData() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void hideEmptyView() {
        // Only completes the current page, letting the load-more module ask for the next one.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // Clearing the rows lets the empty view show; the view is inflated on the first call and
        // reused after.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {

            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(getString(R.string.layout_empty_guess_history_view_tips));
            ((ImageView) emptyView.findViewById(R.id.empty_icon)).setBackgroundResource(R.mipmap.layout_empry_icon);
        }
        adapter.setEmptyView(emptyView);
    }

    public void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showHistoryItems(List<GroupGuessHistoryEntity.SubGroupGuessHistoryEntity> historyItems, boolean loadMore) {

        // Turned on with every successful load, which first makes pull-to-refresh available.
        refreshLayout.setEnableRefresh(true);
        finishRefresh();
        // true appends the next page; false replaces all rows, as on the first load or a refresh.
        if (loadMore) {
            adapter.addData(historyItems);
        } else {
            adapter.setList(historyItems);
        }
    }


    public View loadFailView;

    /**
     * On the first call the view is inflated and its retry click wired to show the loading gif and
     * reload from the first page. On later calls it is reused and reset to the failed image, with
     * the spinner from a previous retry hidden.
     */
    public final void showLoadFailView() {
        adapter.setList(new ArrayList<>());
        if (loadFailView == null) {
            loadFailView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_load_view, null);
            loadFailView.findViewById(R.id.layout_load).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView animalIcon = loadFailView.findViewById(R.id.iv_loading);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.layout_loading_gif, animalIcon);
                    ((ImageView) loadFailView.findViewById(R.id.iv_load_text)).setBackgroundResource(R.mipmap.icon_load_tips);

                    animalIcon.setVisibility(View.VISIBLE);

                    initView();
                }
            });
        } else {
            ((ImageView) loadFailView.findViewById(R.id.iv_load_text)).setBackgroundResource(R.mipmap.layout_load_fail_icon);
            ((ImageView) loadFailView.findViewById(R.id.iv_loading)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(loadFailView);
    }
}
