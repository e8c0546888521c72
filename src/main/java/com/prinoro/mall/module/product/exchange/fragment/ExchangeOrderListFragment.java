/*
 * Lists exchange orders for one status in a pull-to-refresh RecyclerView, driving an
 * ExchangeOrderListPresenter and taking results through the ExchangeOrderListView callbacks. The
 * status comes from the fragment arguments set by newInstance. The first page loads on lazy load
 * or pull-to-refresh with isLoadMore false, later pages load through the adapter's load-more
 * module with isLoadMore true, and onDataLoaded replaces or appends to match. Item taps open the
 * detail route or, depending on the item's status, the release page or a confirm-receipt dialog.
 * Empty and error states each put one of two cached views into the adapter's empty slot.
 */
package com.prinoro.mall.module.product.exchange.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.ExchangeOrderDataBean;
import com.prinoro.mall.entity.ExchangeOrderListBean;
import com.prinoro.mall.module.product.exchange.fragment.adapter.ExchangeOrderListAdapter;
import com.prinoro.mall.popup.SystemMessagePopup;

import event.OrderRefreshEvent;

import app.util.ImageLoader;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import orderlist.ExchangeOrderListPresenter;
import orderlist.ExchangeOrderListView;

import inject.PresenterInject;

public class ExchangeOrderListFragment extends BaseBarFragment implements ExchangeOrderListView {
    @PresenterInject
    public ExchangeOrderListPresenter presenter = new ExchangeOrderListPresenter(this);

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ExchangeOrderListAdapter adapter;
    public String status;

    /**
     * emptyHintView and emptyView are inflated on first use and reused after that, so their click
     * listeners are attached once.
     */
    public View emptyHintView;
    /**
     * The adapter is built on this list; later changes go through adapter.setList and addData.
     */
    public List<ExchangeOrderListBean> orderList = new ArrayList<>();

    public View emptyView;

    /**
     * lazyEnabled is a field of the base fragment; both constructors set it to true.
     */
    public ExchangeOrderListFragment(boolean lazyEnabled) {
        this.lazyEnabled = lazyEnabled;
    }

    public ExchangeOrderListFragment() {
        this(true);
    }

    /**
     * Puts status into the arguments that initData later reads with getArguments().
     */
    public static ExchangeOrderListFragment newInstance(String status) {
        ExchangeOrderListFragment fragment = new ExchangeOrderListFragment(true);
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onLazyLoad() {
        // Loads the first page; the retry tap on the error view calls this too.
        presenter.loadOrderList(false, status);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        // The refresh layout's own load-more is off, so paging comes only from the adapter's
        // load-more module below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        // The status read here is reused by every later load, refresh and retry.
        status = getArguments().getString("status");

        recyclerView = (RecyclerView) findView(R.id.rv_exchange_order);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        adapter = new ExchangeOrderListAdapter(orderList);
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadOrderList(true, status);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int i) {
                // Passes the order id under "id", the key the detail screen's syringe reads into
                // exchangeOrderId. The typed outer adapter field is used rather than the raw
                // adapter parameter.
                ARouter.getInstance().build("/exchange/order/detail")
                        .withString("id", ExchangeOrderListFragment.this.adapter.getData().get(i).getId()).navigation();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.exchange_order_site:
                        // Status 3 opens the release page with thumb, goods name, total number as
                        // a string, and order id. Status 2 opens the receipt dialog, and any other
                        // status does nothing.
                        if (ExchangeOrderListFragment.this.adapter.getData().get(position).getStatus() == 3) {
                            ARouter.getInstance().build("/bask/single/release")
                                    .withString("thumb", ExchangeOrderListFragment.this.adapter.getData().get(position).getThumbUrl())
                                    .withString("goodsName", ExchangeOrderListFragment.this.adapter.getData().get(position).getGoodsName())
                                    .withString("totalNumber", String.valueOf(ExchangeOrderListFragment.this.adapter.getData().get(position).getTotalNumber()))
                                    .withString("orderId", ExchangeOrderListFragment.this.adapter.getData().get(position).getId()).navigation();
                        } else if(ExchangeOrderListFragment.this.adapter.getData().get(position).getStatus() == 2){
                            confirmReceive(ExchangeOrderListFragment.this.adapter.getData().get(position).getId());
                        }
                        break;
                }

            }

        });
    }

    @Override
    public void onLoadMore() {
        // This view callback handles a failed load. With nothing listed yet it shows the error
        // view; otherwise it marks the load-more footer as failed and keeps the rows already
        // loaded.
        if (adapter.getData().size() == 0) {
            showNetworkErrorView();
        } else {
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

    @Override
    public void finishRefresh() {
        // Guarded so that a load started by onLazyLoad or load-more, with no pull in progress,
        // leaves the layout alone.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmpty() {
        finishRefresh();
        // The list is cleared first so the empty view is what shows.
        adapter.setList(new ArrayList<ExchangeOrderListBean>());
        if (emptyHintView == null) {
            emptyHintView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            ((TextView) emptyHintView.findViewById(R.id.txt_hint)).setText(getString(R.string.exchange_order_list_empty));
            ((ImageView) emptyHintView.findViewById(R.id.img_empty)).setBackgroundResource(R.drawable.img_none_zjdh);
            Button button = emptyHintView.findViewById(R.id.btn_hint);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a tracking event before opening the lottery index route.
                    trackEvent("ym_duihuan", null, "ck_join", null, null, null);
                    ARouter.getInstance().build("/lottery/index").navigation();
                }
            });
        }
        adapter.setEmptyView(emptyHintView);
    }

    @Override
    public void onDataLoaded(boolean isLoadMore, ExchangeOrderDataBean orderDataBean) {
        // Ends any pull-to-refresh, whether the page is the first or a later one.
        finishRefresh();
        // Load-more appends the new page, while a first-page load replaces the list. For example,
        // a refresh returning 5 orders after 20 were shown leaves 5.
        if (isLoadMore) {
            adapter.addData(orderDataBean.getContent());
        } else {
            adapter.setList(orderDataBean.getContent());
        }
    }

    @Override
    public void postRefreshEvent() {
        // Posts a new OrderRefreshEvent on the default EventBus; this fragment only sends it.
        EventBus.getDefault().post(new OrderRefreshEvent());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadOrderList(false, status);
    }

    /**
     * Opens a centred confirm dialog. Its secondary button passes orderId to onConfirmReceive,
     * which asks the presenter to confirm and then closes the dialog.
     */
    public final void confirmReceive(final String orderId) {
        final SystemMessagePopup systemMessagePopup = new SystemMessagePopup(getFragmentActivity());
        systemMessagePopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        systemMessagePopup.setTitleText("确定收货吗？");
        systemMessagePopup.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmReceive(orderId, systemMessagePopup, v);
            }
        });
    }

    /**
     * 确认收货
     */
    private void onConfirmReceive(String orderId,
                                                 SystemMessagePopup systemMessagePopup, View v) {
        presenter.confirmReceipt(orderId);
        systemMessagePopup.dismiss();
    }

    public final void showNetworkErrorView() {
        // Clears the list so the error view fills the adapter's empty slot.
        adapter.setList(new ArrayList<ExchangeOrderListBean>());
        // On first use the error view is inflated and given its retry listener. On later calls the
        // else branch restores the error image and hides the loading indicator that an earlier
        // retry may have shown.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_load_error_view, null);
            ConstraintLayout constraintLayout = emptyView.findViewById(R.id.layout_error);
            // A tap on the error layout switches it to its loading look and retries the first page
            // through onLazyLoad.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imgLoading = emptyView.findViewById(R.id.img_loading_error);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.drawable.anim_loading, imgLoading);
                    ((ImageView) emptyView.findViewById(R.id.img_error)).setBackgroundResource(R.drawable.bg_loading_error);
                    imgLoading.setVisibility(View.VISIBLE);
                    onLazyLoad();
                }
            });
        } else {
            ((ImageView) emptyView.findViewById(R.id.img_error)).setBackgroundResource(R.drawable.bg_net_work_error);
            ((ImageView) emptyView.findViewById(R.id.img_loading_error)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(emptyView);
    }
}
