/*
 * Shows the received side of the shell package history: a paged list of received packets under a
 * header holding the user's totals. ShellPackPresenter reports back through the ShellPackView
 * callbacks. onLazyLoad asks for the first page and the header. showReceivedItems fills or extends
 * the adapter. showLoadError, showEmptyView, showNoMoreData and hideEmptyView settle the list and
 * its load-more footer. Pull-to-refresh and load-more both call loadReceivedHistory, passing false
 * for a first page and true for a further one. showSentItems has an empty body, so only received
 * rows ever reach this list.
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
import com.prinoro.mall.module.chat.adapter.ReceivePackageHistoryAdapter;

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

public class ReceivedShellPackageHistoryFragment extends BaseBarFragment implements ShellPackView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ReceivePackageHistoryAdapter receiveAdapter;

    /**
     * Built with this fragment as its ShellPackView, so every result of the loads below comes back
     * through the overridden callbacks.
     */
    @PresenterInject
    public ShellPackPresenter shellPackPresenter = new ShellPackPresenter(this);

    /**
     * Handed to the adapter as its starting data; after that, rows change only through the
     * adapter's setList and addData.
     */
    public List<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity> items = new ArrayList<>();
    /**
     * Inflated on the first load failure that finds the list empty, then reused on later failures.
     * emptyView caches the empty-result view the same way.
     */
    public View errorView;
    public View emptyView;

    /**
     * Stores isLazy in the base class's lazyEnabled flag. The no-argument constructor and
     * newInstance both pass true.
     */
    public ReceivedShellPackageHistoryFragment(boolean isLazy) {
        this.lazyEnabled = isLazy;
    }

    public ReceivedShellPackageHistoryFragment() {
        this(true);
    }

    public static ReceivedShellPackageHistoryFragment newInstance(){
        return new ReceivedShellPackageHistoryFragment(true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shell_package_history;
    }

    @Override
    public void onLazyLoad() {
        // Requests the first page (false) and the header data. This tab passes 0 to loadPackInfo,
        // where the sent tab passes 1.
        shellPackPresenter.loadReceivedHistory(false);
        shellPackPresenter.loadPackInfo(0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        refreshLayout = findView(R.id.refreshMallList);
        // Pull-to-refresh starts disabled; showReceivedItems switches it on once a page has
        // arrived.
        refreshLayout.setEnableRefresh(false);
        // Load-more on the refresh layout stays off, because paging runs through the adapter's
        // load-more module, wired at the end of initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        recyclerView = findViewOrNull(R.id.mallRlv); //初始化RecycleView控制器，设置管理器

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        receiveAdapter = new ReceivePackageHistoryAdapter(items);
        recyclerView.setAdapter(receiveAdapter);

        //设置点击事件，打开红包详情页面
        receiveAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                           int position) {

                // The position indexes the adapter's data list. The clicked row's id is passed as
                // redPacketId to the detail route.
                ARouter.getInstance().build("/send/shell/package/detail")
                        .withString("redPacketId", receiveAdapter.getData().get(position).getId())
                        .navigation(getAttachedContext(), new LoginRedirectCallback());
            }
        });

        receiveAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * Reloads from the first page, the same list request that onLazyLoad makes.
     */
    private void onRefresh(RefreshLayout layout) {
        shellPackPresenter.loadReceivedHistory(false);
    }

    /**
     * Fired when the list reaches the adapter's load-more footer. It is the only caller that
     * passes true.
     */
    private void onLoadMore() {
        shellPackPresenter.loadReceivedHistory(true);
    }

    @Override
    public void showPackInfoError() {

    }

    @Override
    public void showLoadError() {
        // Stops any refresh spinner first. With nothing loaded, the whole list becomes the retry
        // view. With rows already shown, say 20 from an earlier page, those rows stay and only the
        // footer is marked failed, so the user can retry that one page.
        finishRefreshing();
        if(receiveAdapter.getData().size() == 0) {
            showEmptyView2();
        } else {
            receiveAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMoreData() {
        // Marks the footer as ended, so reaching the bottom no longer fires onLoadMore.
        receiveAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void hideEmptyView() {
        // Returns the footer to idle after a page has loaded, so the next scroll to the end can
        // trigger onLoadMore again.
        receiveAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // 第一页为空时，给予提示
        receiveAdapter.setList(new ArrayList<>());
        // The rows were just cleared, so the adapter shows this empty view. Its text is set only
        // when it is first inflated; later calls reuse it as is.
        if(emptyView == null) {
            emptyView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.common_empty_view, null);
            TextView tv = (TextView) emptyView.findViewById(R.id.textContent);
            tv.setText(getString(R.string.shell_history_empty));
        }
        receiveAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showSentItems(List<SendPackageHistoryEntity.SubSendPackageHistoryEntity> list, boolean hasMore) {

    }

    @Override
    public void showReceivedItems(List<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity> list, boolean hasMore) {

        // Refresh becomes available only after the first successful page.
        refreshLayout.setEnableRefresh(true);
        finishRefreshing();

        // A true flag appends after the current rows, so 20 shown plus 20 received gives 40. False
        // replaces the rows, as after a refresh.
        if(hasMore) {
            receiveAdapter.addData(list);
        } else {
            receiveAdapter.setList(list);
        }
    }

    @Override
    public void showPackInfo(MyShellPackInfoHeaderEntity entity) {
        // A fresh header view is inflated on every call; removeAllHeaderView at the end keeps only
        // the newest one.
        View headerView = LayoutInflater.from(getAttachedContext()).inflate(
                R.layout.layout_shell_history_header, null);
        TextView coinTv = headerView.findViewById(R.id.coinTv);
        TextView packageTv = headerView.findViewById(R.id.packageTv);
        TextView name = headerView.findViewById(R.id.nameTv);
        name.setText(entity.getNickName());
        coinTv.setText(entity.getTotalBeike() + "");
        // The packet count is shown with a fixed suffix string appended.
        packageTv.setText(entity.getPacketCount() + "个");

        AppCompatImageView headIv = headerView.findViewById(R.id.headIv);

        ShapeableImageView levelIv = headerView.findViewById(R.id.levelIv);
        boolean isShowLevel;
        if (entity.getLevel() == 0) { //当等级为0时不显示图标
            isShowLevel = false;
        } else{
            // For any nonzero level, the icon is loaded from the tag URL. The level icon and
            // levelTv always share one visibility.
            isShowLevel = true;
            ImageLoader.loadUrl(getAttachedContext(), entity.getTag(), levelIv);
        }
        levelIv.setVisibility(isShowLevel ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.levelTv).setVisibility(isShowLevel ? View.VISIBLE : View.GONE);

        // A blank avatar URL falls back to the bundled default avatar instead of loading anything.
        if (StringUtil.isBlank(entity.getAvatarUrl())) {
            headIv.setImageResource(R.mipmap.ic_avatar);
        } else {
            ImageLoader.loadUrl(getAttachedContext(), entity.getAvatarUrl(),
                    headIv);
        }
        //设置顶部头部
        receiveAdapter.removeAllHeaderView();
        // The old header must be removed first. showPackInfo can run again after a retry through
        // onLazyLoad, and headers would stack up otherwise.
        receiveAdapter.addHeaderView(headerView);
    }

    /**
     * 完成刷新
     */
    public void finishRefreshing(){
        // Guarded so that calls from error or load paths leave the layout alone when no pull is in
        // progress.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 显示网络请求失败的提示
     */
    public final void showEmptyView2(){
        // Clears the rows so the adapter falls back to its empty view, which here is the reload
        // view.
        receiveAdapter.setList(new ArrayList<>());
        // On first use the view is inflated and its retry click is wired once. Later calls reset
        // the view from the loading look, left by an earlier click, back to the refresh look.
        if(errorView == null) {
            errorView = LayoutInflater.from(getAttachedContext()).inflate(R.layout.common_reload_view, null);
            ConstraintLayout layout = errorView.findViewById(R.id.dismissIv);
            //重新刷新的点击事件
            layout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // A click switches the view to its loading look (animated image shown, text
                    // image swapped). It then reruns onLazyLoad, which requests the first page and
                    // the header again.
                    ImageView gifIv = errorView.findViewById(R.id.rotateIv);
                    //启用loading动画
                    ImageLoader.loadResourceImage(getAttachedContext(), R.mipmap.ic_small_loading, gifIv);
                    ImageView img1 = errorView.findViewById(R.id.goneImageView);
                    img1.setBackgroundResource(R.mipmap.ic_loading_white_text);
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
        receiveAdapter.setEmptyView(errorView);
    }
}
