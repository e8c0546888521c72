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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.GroupDrawHistoryEntity;
import com.prinoro.mall.module.chat.adapter.GroupDrawHistoryListAdapter;

import history.GroupDrawHistoryPresenter;
import history.GroupDrawHistoryView;

import listener.OnItemClickListener;

import refresh.OnRefreshListener;

import bus.EventBusWrapper;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

/**
 * This screen is opened through the router by this path.
 */
@Route(path = "/chat/draw/history")
public class GroupDrawHistoryActivity extends BaseBarActivity implements GroupDrawHistoryView {

    @PresenterInject
    public GroupDrawHistoryPresenter presenter50;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<GroupDrawHistoryEntity.SubGroupDrawHistoryEntity> historyList;
    public GroupDrawHistoryListAdapter adapter;
    public View emptyView;

    /**
     * The presenter and the backing list are created before initData, which hands historyList to
     * the adapter.
     */
    public GroupDrawHistoryActivity() {
        presenter50 = new GroupDrawHistoryPresenter(this);
        historyList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The first load passes false. The same call is repeated by the retry tap on the load-fail
        // view.
        presenter50.loadHistory(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // This screen reuses the guess-history layout.
        setContentView(R.layout.activity_group_guess_history);

        setDividerVisible(true);
        setTitle(getString(R.string.group_draw_title));

        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.B(false);
        refreshLayout.z(false);
        // The listener reloads from the start with loadMore false, replacing the list.
        refreshLayout.D(refreshLayout -> onRefresh(refreshLayout));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(GroupDrawHistoryActivity.this));
        adapter = new GroupDrawHistoryListAdapter(historyList);
        recyclerView.setAdapter(adapter);
        // A tapped record is posted in the draw slot with the guess slot null, and then the screen
        // closes.
        adapter.j0(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                EventBusWrapper.getDefault().post(
                        new SendGuessOrDrawHistoryEvent(null, (GroupDrawHistoryEntity.SubGroupDrawHistoryEntity) GroupDrawHistoryActivity.this.adapter.y().get(position)));
                finish();
            }
        });

        // The registered callback asks for the next page, whose result is appended.
        adapter.I().x(() -> onLoadMore());
    }

    private void onRefresh(OnRefreshListener refreshLayout) {
        presenter50.loadHistory(false);
    }

    private void onLoadMore() {
        presenter50.loadHistory(true);
    }

    /**
     * The full fail view appears only when no items are shown yet. Otherwise the items already
     * loaded stay.
     */
    @Override
    public void showLoadError() {
        finishRefresh();
        if (adapter.y().size() == 0) {
            showLoadFailView();
        } else {
            adapter.I().t();
        }
    }

    @Override
    public void showNoMoreData() {
        adapter.I().q();
    }

    @Override
    public void hideEmptyView() {
        adapter.I().p();
    }

    @Override
    public void showEmptyView() {
        // The list is cleared before the empty view is set. The empty view is inflated once and
        // reused.
        adapter.e0(new ArrayList<>());
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(getString(R.string.layout_empty_history_view_tips));
            ((ImageView) emptyView.findViewById(R.id.empty_icon)).setBackgroundResource(R.mipmap.layout_empry_icon);
        }
        adapter.c0(emptyView);
    }

    public void finishRefresh() {
        if (refreshLayout.v()) {
            refreshLayout.n();
        }
    }

    /**
     * loadMore true appends the page; false replaces all items.
     */
    @Override
    public void showHistoryItems(List<GroupDrawHistoryEntity.SubGroupDrawHistoryEntity> historyItems, boolean loadMore) {

        refreshLayout.B(true);
        finishRefresh();
        if (loadMore) {
            adapter.f(historyItems);
        } else {
            adapter.e0(historyItems);
        }
    }

    public View loadFailView;

    /**
     * The first call inflates the view and wires a retry tap that shows the loading animation and
     * reloads. Later calls put the view back to the failed icon and hide the spinner, because a
     * retry left it showing loading.
     */
    public final void showLoadFailView() {
        adapter.e0(new ArrayList<>());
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
        adapter.c0(loadFailView);
    }
}
