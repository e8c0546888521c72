package com.prinoro.mall.module.lottery.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BaskInSingleBean;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.lottery.adapter.LuckyBaskInSingleAdapter;

import contract.BaskListView;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

import presenter.BaskSinglePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

/**
 * Shows reviews for one product when a "goodsId" extra is given, otherwise the general review
 * list. Pages start at 1 and hold 10 items.
 */
@Route(path = "/lucky/bask/single")
public class LuckyBaskSingleActivity extends BaseBarActivity implements BaskListView {
    public RecyclerView recyclerView = null;
    public LuckyBaskInSingleAdapter adapter = null;
    public SmartRefreshLayout refreshLayout = null;
    /**
     * Page most recently requested. loadMore raises it before the request, and onLoadFailed lowers
     * it again.
     */
    public int pageIndex = 1;
    private boolean refreshPending = false;
    public View retryView = null;
    public View emptyView = null;
    public List<MineBaskInSingleBean> baskList = new ArrayList<>();

    @PresenterInject
    public BaskSinglePresenter baskSinglePresenter = new BaskSinglePresenter(this);

    /**
     * Makes the first request, and runs again from the retry view, reusing the current pageIndex.
     * A blank or absent "goodsId" selects the general list.
     */
    @Override
    public void initView() {
        if (StringUtil.isBlank(getIntent().getStringExtra("goodsId"))){
            baskSinglePresenter.loadBaskList(pageIndex, 10,false);
        }else {
            baskSinglePresenter.loadGoodsBaskList(pageIndex, 10, getIntent().getStringExtra("goodsId"),false);
        }
        reportPageView("ym_lucky_comment", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_lucky_bask_in_single);
        setTitle(R.string.mine_goods_comment_list_txt);
        //处理刷新数据
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_attendance);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView = (RecyclerView) findView(R.id.bask_in_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LuckyBaskInSingleAdapter(baskList,this::openDetail);
        recyclerView.setAdapter(adapter);
        //点击item
        adapter.setOnItemClickListener(this::onItemClick);
        //item子view点击
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        //上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
    }

    /**
     * Pull-to-refresh always restarts from page 1. The parameter is not used and only shares the
     * field's name.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        refreshPending = true;
        if (StringUtil.isBlank(getIntent().getStringExtra("goodsId"))){
            baskSinglePresenter.loadBaskList(1, 10,false);
        }else {
            baskSinglePresenter.loadGoodsBaskList(1, 10, getIntent().getStringExtra("goodsId"), false);
        }
    }

    /**
     * Opens the same detail route as a plain item click, tagged with source "lucky".
     */
    private void openDetail(int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source", "lucky").withSerializable("detail", adapter.getData().get(position)).navigation();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source", "lucky").withSerializable("detail", this.adapter.getData().get(position)).navigation();
    }

    /**
     * The act_tv child logs a join click and opens the product page by its goodsId. The item_v
     * child opens the review detail, like a whole-item click.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.act_tv){
            reportClickEvent("ym_lucky_comment", null, "ck_join",this.adapter.getData().get(position).getGoodsId(),null, null);
            ARouter.getInstance().build("/lottery/product/detail").withString("productId", this.adapter.getData().get(position).getGoodsId()).navigation();
        }else if (view.getId() == R.id.item_v){
            ARouter.getInstance().build("/mine/bask/in/single/detail").withString("source", "lucky").withSerializable("detail", this.adapter.getData().get(position)).navigation();
        }
    }

    /**
     * The page is raised before the request so the presenter gets the next page number. A failure
     * lowers it back.
     */
    private void loadMore() {
        pageIndex++;
        if (StringUtil.isBlank(getIntent().getStringExtra("goodsId"))){
            baskSinglePresenter.loadBaskList(pageIndex, 10,true);
        }else {
            baskSinglePresenter.loadGoodsBaskList(pageIndex, 10, getIntent().getStringExtra("goodsId"), true);
        }
    }

    @Override
    public void onBaskListLoaded(BaskInSingleBean data, boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
            refreshPending = false;
        }
        // An empty first page or refresh shows the empty view. An empty load-more page is handed
        // to the adapter like any other.
        if (!isLoadMore && CollectionUtil.isCollectionEmpty(data.getContent())){
            showEmpty();
            return;
        }
        if (isLoadMore) {
            adapter.addData(data.getContent());
        }else {
            adapter.setList(data.getContent());
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadFailed() {
        // Rolls back the page raised by loadMore so the next attempt asks for the same page. Page
        // 1 is never lowered.
        if (pageIndex > 1 && !refreshPending){
            pageIndex--;
        }
        refreshPending = false;
        stopRefresh();
        // With nothing listed, the retry view takes the list's place. Otherwise only the load-more
        // footer reacts.
        if (adapter.getData().size() == 0) {
            showRetry();
        }else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    public void showEmpty() {
        // Clears the list before showing the empty view. The view is inflated only once and reused
        // on later calls.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            TextView textView = emptyView.findViewById(R.id.txt_empty);
            textView.setText(getString(R.string.empty_data_txt));
            ImageView imageView = emptyView.findViewById(R.id.img_empty);
            imageView.setBackgroundResource(R.drawable.vector_empty_no_data);
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 展示重连
     */
    public final void showRetry() {
        // The first call builds the view and its click handler. Later calls only reset it to the
        // error image with the loading image hidden.
        adapter.setList(new ArrayList<>());
        if (retryView == null) {
            retryView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.view_retry, null);
            ConstraintLayout itemLayout = retryView.findViewById(R.id.retry_view_layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了重新加载
                    ImageView loadingImg = retryView.findViewById(R.id.img_load);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.drawable.activity_gif, loadingImg);
                    ImageView iv = retryView.findViewById(R.id.img_load_error);
                    iv.setBackgroundResource(R.drawable.activity_registration_error);
                    loadingImg.setVisibility(View.VISIBLE);
                    // Repeats the initial request. Its result arrives through onBaskListLoaded or
                    // onLoadFailed.
                    initView();
                }
            });
        }else {
            ImageView iv = retryView.findViewById(R.id.img_load_error);
            iv.setBackgroundResource(R.drawable.voucher_error);
            ImageView loadingImg = retryView.findViewById(R.id.img_load);
            loadingImg.setVisibility(View.GONE);
        }
        adapter.setEmptyView(retryView);
    }
}
