/*
 * Shows one user's share posts as a paged vertical list, or a privacy placeholder when their
 * content is hidden. newInstance stores userId and the two privacy flags as arguments; initData
 * reads them back and sets up the adapter, its three click paths and load-more; onLazyLoad then
 * shows the placeholder or asks ShareListPresenter for the first page. Results return through the
 * ShareListView callbacks, which replace or append rows, update the adapter's paging state, or
 * install a cached empty view. Row taps open the share detail, and the lucky button on a row opens
 * the product's lottery page.
 */
package com.prinoro.mall.module.mine.child.profile.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.mine.adapter.ProfileShareListAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import mvp.ShareListPresenter;
import mvp.ShareListView;

/**
 * 个人中心 - 晒单
 */
public class ProfileShareListFragment extends BaseBarFragment implements ShareListView {
    /**
     * Created with this fragment as its view; its results arrive in renderShareList and the load
     * and empty callbacks.
     */
    @PresenterInject
    public ShareListPresenter presenter = new ShareListPresenter(this);

    public ProfileShareListAdapter adapter;

    public boolean globalPrivacy;

    public boolean singlePrivacy;

    public List<MineBaskInSingleBean> shareList = new ArrayList<>();

    public RecyclerView recyclerView;

    /**
     * Filled by the first of showEmptyView or showPrivacyEmpty to run and reused after, so later
     * calls keep that first layout and text.
     */
    public View emptyView;

    /**
     * Null when the argument is absent; a non-blank id is required for privacy to apply, and a
     * null id makes the empty view show its lottery button.
     */
    public String userId;

    /**
     * Needed for recreation by Android, and keeps lazy loading on.
     */
    public ProfileShareListFragment() {
        this(true);
    }

    public ProfileShareListFragment(boolean lazyEnabled) {
        this.lazyEnabled = lazyEnabled;
    }

    /**
     * Arguments live in the Bundle so they outlast recreation; initData copies them into fields.
     */
    public static ProfileShareListFragment newInstance(String userId, boolean singlePrivacy, boolean globalPrivacy) {
        ProfileShareListFragment fragment = new ProfileShareListFragment(true);
        Bundle params = new Bundle();
        params.putString("userId", userId);
        params.putBoolean("singlePrivacy", singlePrivacy);
        params.putBoolean("globalPrivacy", globalPrivacy);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onLazyLoad() {
        // Both conditions are needed: with userId null even a private profile loads its list. The
        // fields are set in initData, which must run before this.
        if ((this.singlePrivacy || this.globalPrivacy) && !StringUtil.isBlank(userId)) {
            showPrivacyEmpty();
        } else {
            this.presenter.loadShareList(userId, false);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.setBarVisible(false);
        // Throws if the fragment has no arguments; absent flags read as false.
        this.userId = this.getArguments().getString("userId");
        this.singlePrivacy = this.getArguments().getBoolean("singlePrivacy");
        this.globalPrivacy = this.getArguments().getBoolean("globalPrivacy");
        this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        // The callback given to the adapter and the item click listener below both open the same
        // detail page from a position; the child click listener handles the lucky button.
        this.adapter = new ProfileShareListAdapter(shareList, (position) -> openShareDetail(position));
        this.adapter.setOnItemClickListener((adapter, view, position) -> openShareDetailFromClick(adapter, view, position));
        this.adapter.setOnItemChildClickListener((adapter, view, position) -> onTryLuckyClick(adapter, view, position));
        this.recyclerView.setAdapter(this.adapter);
        // Load-more passes append true so the next page is added after current rows.
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadShareList(userId, true);
            }
        });
    }

    @Override
    public void showLoadMoreEnd() {
        this.adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showLoadComplete() {
        // Ends paging and, if any row exists, adds a footer saying only the last 15 days are
        // shown.
        this.adapter.getLoadMoreModule().loadMoreEnd();
        this.adapter.getLoadMoreModule().loadMoreEnd(true);
        if (this.adapter.getData().size() > 0) {
            View footerView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_load_more, null);
            TextView tvDesc = footerView.findViewById(R.id.tv_load_more);
            tvDesc.setText("-仅展示15天内记录-");
            this.adapter.addFooterView(footerView);
        }
    }

    @Override
    public void showLoadMoreFailed() {
        this.adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // Emptying the list is what lets the adapter show the empty view set at the end.
        this.adapter.setList(new ArrayList<>());
        if (this.emptyView == null) {
            this.emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            TextView tv = emptyView.findViewById(R.id.tv_empty);
            tv.setText("暂无晒单记录");
            tv.setTextColor(getResources().getColor(R.color.black_3));
            ImageView iv = emptyView.findViewById(R.id.iv_empty);
            iv.setBackgroundResource(R.mipmap.empty_default);
            // Only with no userId does the button show, taking the user to the lottery home and
            // logging the click.
            if (this.userId == null) {
                Button button = emptyView.findViewById(R.id.btn_empty);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/lottery/index").navigation();
                        trackEvent("ym_personal_data", null, "ck_go_cj", null, null, null);
                    }
                });
            }
        }
        this.adapter.setEmptyView(this.emptyView);
    }

    @Override
    public void renderShareList(List<MineBaskInSingleBean> data, boolean append) {
        // true appends a page from load-more; false replaces everything, as for the first page.
        if (append) {
            this.adapter.addData(data);
        } else {
            this.adapter.setList(data);
        }
    }

    public void showPrivacyEmpty() {
        this.adapter.setList(new ArrayList<>());
        if (this.emptyView == null) {
            this.emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_privacy_empty_view, null);
            TextView tv = emptyView.findViewById(R.id.tv_empty);
            TextView ivGlobalPrivacy = emptyView.findViewById(R.id.iv_global_privacy);
            // Global privacy is checked first and also shows the global marker; single privacy
            // only changes the text.
            if (this.globalPrivacy) {
                tv.setText("该用户已隐藏资料设置私密");
                ivGlobalPrivacy.setVisibility(View.VISIBLE);
            } else if (this.singlePrivacy) {
                tv.setText("该用户已将晒单内容设为私密");
                ivGlobalPrivacy.setVisibility(View.GONE);
            }
            tv.setTextColor(getResources().getColor(R.color.black_3));
        }
        this.adapter.setEmptyView(this.emptyView);
    }

    private void openShareDetailFromClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires MineBaskInSingleBean to be Serializable, else it throws
        // ClassCastException; the detail page gets the whole bean plus source "lucky".
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source", "lucky").withSerializable("detail", (Serializable) this.adapter.getData().get(position)).navigation();
    }

    /**
     * Same navigation as openShareDetailFromClick, used by the position callback handed to the
     * adapter.
     */
    private void openShareDetail(int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source", "lucky").withSerializable("detail", (Serializable) this.adapter.getData().get(position)).navigation();
    }

    private void onTryLuckyClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_lucky child is handled; clicks on other child ids do nothing.
        switch (view.getId()) {
            case R.id.tv_lucky: {
                trackEvent("ym_personal_data", null, "ck_try_lucky", null, null, null);
                ARouter.getInstance().build("/lottery/product/detail")
                        .withString("productId", this.adapter.getData().get(position).getGoodsId())
                        .navigation();
                break;
            }
        }
    }
}
