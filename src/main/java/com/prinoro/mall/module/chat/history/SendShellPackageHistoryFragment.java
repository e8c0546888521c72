/*
 * Shows the sent side of the shell package history. The list, header, paging and error handling
 * mirror the received tab. Here the presenter is driven through loadSentHistory and
 * loadPackInfo(1), and the rows arrive through showSentItems. onLazyLoad makes the first request;
 * after that, the refresh layout and the adapter's load-more footer call loadSentHistory with
 * false or true. The presenter's outcomes come back through the ShellPackView callbacks, which
 * move the adapter between rows, an empty view, a reload view and the footer states.
 * showReceivedItems has an empty body, so only sent rows are listed.
 */
package com.prinoro.mall.module.chat.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.MyShellPackInfoHeaderEntity;
import com.prinoro.mall.entity.ReceivePackageHistoryEntity;
import com.prinoro.mall.entity.SendPackageHistoryEntity;
import com.prinoro.mall.module.chat.adapter.SendPackageHistoryAdapter;

import app.route.LoginRedirectCallback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.ImageLoader;
import app.util.StringUtil;

import history.ShellPackPresenter;
import history.ShellPackView;

import com.alibaba.android.arouter.launcher.ARouter;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

public class SendShellPackageHistoryFragment extends BaseBarFragment implements ShellPackView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public SendPackageHistoryAdapter sendAdapter;
    /**
     * Receives this fragment as its ShellPackView, so results of the sent-history and header
     * requests arrive through the callbacks below.
     */
    @PresenterInject
    public ShellPackPresenter shellPackPresenter = new ShellPackPresenter(this);

    /**
     * Initial backing data for sendAdapter; later updates go through setList and addData.
     */
    public List<SendPackageHistoryEntity.SubSendPackageHistoryEntity> items = new ArrayList<>();
    /**
     * Both views are created lazily on their first use and cached, so repeated failures or empty
     * results reuse one inflated view each.
     */
    public View errorView;
    public View emptyView;

    /**
     * Writes isLazy into the base class's lazyEnabled flag; every path shown here passes true.
     */
    public SendShellPackageHistoryFragment(boolean isLazy) {
        this.lazyEnabled = isLazy;
    }

    public SendShellPackageHistoryFragment() {
        this(true);
    }


    public static SendShellPackageHistoryFragment newInstance(){
        return new SendShellPackageHistoryFragment(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shell_package_history;
    }

    @Override
    public void onLazyLoad() {
        shellPackPresenter.loadSentHistory(false);
        // First page of sent history plus header data, with 1 as the loadPackInfo argument, where
        // the received tab uses 0.
        shellPackPresenter.loadPackInfo(1);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        refreshLayout = findView(R.id.refreshMallList);
        // Refresh stays off until showSentItems delivers a page; load-more on this layout stays
        // off for good, since the adapter's module handles paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        recyclerView = findViewOrNull(R.id.mallRlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        sendAdapter = new SendPackageHistoryAdapter(items);
        recyclerView.setAdapter(sendAdapter);


        sendAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                           int position) {

                // Opens the same detail route as the received tab, keyed by the id at this
                // position in the adapter's data.
                ARouter.getInstance().build("/send/shell/package/detail")
                        .withString("redPacketId", sendAdapter.getData().get(position).getId())
                        .navigation(getAttachedContext(), new LoginRedirectCallback());
            }
        });

        sendAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * A pull reloads from the first page.
     */
    private void onRefresh(RefreshLayout layout) {
        shellPackPresenter.loadSentHistory(false);
    }

    /**
     * Triggered by the adapter's load-more footer, the only place that asks with true.
     */
    private void onLoadMore() {
        shellPackPresenter.loadSentHistory(true);
    }

    @Override
    public void showPackInfoError() {

    }

    @Override
    public void showLoadError() {
        // If the adapter holds no rows, the reload view replaces the list. Otherwise the loaded
        // rows stay and the footer shows a failed state, allowing a retry of just the next page.
        finishRefreshing();
        if(sendAdapter.getData().size() == 0) {
            showEmptyView3();
        } else {
            sendAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMoreData() {
        // Ends paging, so no further load-more callbacks fire.
        sendAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void hideEmptyView() {
        // Puts the footer back to idle after a page, ready for the next load-more.
        sendAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // 第一页为空时，给予提示
        sendAdapter.setList(new ArrayList<>());
        // The text is set only when the view is first inflated; the cleared list then makes the
        // adapter display it.
        if(emptyView == null) {
            emptyView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.common_empty_view, null);
            TextView tv = (TextView) emptyView.findViewById(R.id.textContent);
            tv.setText(getString(R.string.shell_history_empty));
        }
        sendAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showSentItems(List<SendPackageHistoryEntity.SubSendPackageHistoryEntity> list, boolean hasMore) {
        // Enabled here so refresh works only after some data has loaded.
        refreshLayout.setEnableRefresh(true);
        finishRefreshing();

        // True appends, so 15 rows plus a page of 10 gives 25; false swaps in the new list,
        // dropping the old rows.
        if(hasMore) {
            sendAdapter.addData(list);
        } else {
            sendAdapter.setList(list);
        }
    }

    @Override
    public void showReceivedItems(List<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity> list, boolean hasMore) {
    }

    @Override
    public void showPackInfo(MyShellPackInfoHeaderEntity entity) {
        // Each call inflates a new header, replacing the previous one at the end.
        View headerView = LayoutInflater.from(getAttachedContext()).inflate(
                R.layout.layout_shell_history_header, null);
        TextView coinTv = headerView.findViewById(R.id.coinTv);
        TextView packageTv = headerView.findViewById(R.id.packageTv);
        TextView name = headerView.findViewById(R.id.nameTv);
        TextView shareTv = headerView.findViewById(R.id.shareTv);
        // Overrides the shared header layout's label text for the sent tab; the received tab keeps
        // the layout's own text.
        shareTv.setText("共发出");
        name.setText(entity.getNickName());
        coinTv.setText(entity.getTotalBeike() + "");
        packageTv.setText(entity.getPacketCount() + "个");

        AppCompatImageView headIv = headerView.findViewById(R.id.headIv);
        ShapeableImageView levelIv = headerView.findViewById(R.id.levelIv);

        boolean isShowLevel;
        // Level 0 hides both the level icon and levelTv; any other level shows both and loads the
        // icon from the tag URL.
        if(entity.getLevel() == 0) {
            isShowLevel = false;
        } else {
            isShowLevel = true;
            ImageLoader.loadUrl(getAttachedContext(), entity.getTag(), levelIv);
        }
        levelIv.setVisibility(isShowLevel ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.levelTv).setVisibility(isShowLevel ? View.VISIBLE : View.GONE);

        // Uses the default avatar resource when the URL is blank, otherwise loads it from the URL.
        if (StringUtil.isBlank(entity.getAvatarUrl())) {
            headIv.setImageResource(R.mipmap.ic_avatar);
        } else {
            ImageLoader.loadUrl(getAttachedContext(), entity.getAvatarUrl(),
                    headIv);
        }
        // Clearing first keeps a single header when the header data is delivered again after a
        // retry.
        sendAdapter.removeAllHeaderView();
        sendAdapter.addHeaderView(headerView);
    }

    /**
     * 完成刷新
     */
    public void finishRefreshing(){
        // Only a refresh that is actually running is finished, so calls from error handling do
        // nothing otherwise.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 显示网络请求失败的提示
     */
    public final void showEmptyView3(){
        // Empties the list so the reload view becomes the visible empty state.
        sendAdapter.setList(new ArrayList<>());
        // The retry click is attached once, at inflation. Each later failure resets the images
        // from the loading look back to the refresh look.
        if(errorView == null) {
            errorView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.common_reload_view, null);
            ConstraintLayout layout = errorView.findViewById(R.id.dismissIv);
            //重新刷新的点击事件
            layout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Shows the loading animation and the loading text image, then calls
                    // onLazyLoad to request the first sent page and the header again.
                    ImageView gifIv = errorView.findViewById(R.id.rotateIv);
                    ImageLoader.loadResourceImage(getAttachedContext(), R.mipmap.ic_small_loading, gifIv);
                    ImageView set = errorView.findViewById(R.id.goneImageView);
                    set.setBackgroundResource(R.mipmap.ic_loading_white_text);
                    gifIv.setVisibility(View.VISIBLE);
                    onLazyLoad();
                }
            });
        } else {
            ImageView img = errorView.findViewById(R.id.goneImageView);
            img.setBackgroundResource(R.mipmap.ic_refresh_white_text);
            ImageView gifIv = errorView.findViewById(R.id.rotateIv);
            gifIv.setVisibility(View.GONE);
        }
        sendAdapter.setEmptyView(errorView);
    }
}
