/*
 * Lists the user's exchange orders with pull-to-refresh and adapter-driven paging, and offers
 * per-row logistics, confirm-receipt and delete actions. Loads go to the presenter, whose
 * callbacks replace or append rows, move the load-more state and stop the refresh spinner. Confirm
 * and delete open a confirmation popup; after either succeeds, the first page is loaded again. An
 * OrderChangedEvent only sets needsRefresh, and the list reloads at the next onResume. A failed
 * empty load shows a tappable error view, while showNoData shows a separate no-data view.
 */
package com.prinoro.mall.module.lottery.exchange;

import android.os.Bundle;
import android.view.Gravity;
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
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;
import com.prinoro.mall.module.lottery.adapter.ExchangeGoodsRecordListAdapter;
import com.prinoro.mall.popup.SelectServicePopup;
import com.prinoro.mall.popup.SystemMessagePopup;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.ImageLoader;

import presenter.ExchangeGoodsRecordListPresenter;
import presenter.ExchangeGoodsRecordListView;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.LoginRedirectCallback;

import event.OrderChangedEvent;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/exchange/record/list")
public class ExchangeGoodsRecordListActivity extends BaseBarActivity implements ExchangeGoodsRecordListView {
    @PresenterInject
    public ExchangeGoodsRecordListPresenter presenter = new ExchangeGoodsRecordListPresenter(this);
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Wraps orderList; rows are read back by position through orderAdapter.getData() in every
     * click handler.
     */
    public ExchangeGoodsRecordListAdapter orderAdapter;
    public View noDataView;
    public View errorView;
    public List<ExchangeGoodsOrderDataBean.DataBean> orderList = new ArrayList<>();
    /**
     * Set by refreshList when an order changes on another screen; onResume clears it and reloads
     * once.
     */
    public boolean needsRefresh;


    @Override
    public void initView() {
        // false asks for a fresh first page; only the load-more listener passes true.
        presenter.loadList(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_goods_record_list);
        setDividerVisible(true);
        setTitle(getString(R.string.title_exchange_goods_record));
        setLeftIcon(true, R.mipmap.ic_service_icon, this::onServiceClick);

        refreshLayout = findView(R.id.refresh_layout);
        // Paging comes from the adapter's load-more module, so the refresh layout only serves
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView = findView(R.id.record_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        orderAdapter = new ExchangeGoodsRecordListAdapter(orderList);
        recyclerView.setAdapter(orderAdapter);

        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadList(true);
            }
        });

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the order detail screen with the tapped row's order id, which that screen
                // receives as its orderId field.
                ARouter.getInstance()
                    .build("/exchange/goods/order/detail")
                    .withString("orderId", orderAdapter.getData().get(position).getOrderId())
                    .navigation(ExchangeGoodsRecordListActivity.this, new LoginRedirectCallback());
            }
        });

        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Child clicks are told apart by view id; ids other than these three are ignored.
                if (view.getId() == R.id.button_logistics) {
                    reportClickEvent("ym_goods_order", null, "ck_logistics", null, null, null);
                    ARouter.getInstance()
                        .build("/logistics/information/detail")
                        .withString("orderId", orderAdapter.getData().get(position).getOrderId())
                        .navigation(ExchangeGoodsRecordListActivity.this, new LoginRedirectCallback());
                }
                else if (view.getId() == R.id.button_received) {
                    reportClickEvent("ym_goods_order", null, "ck_confirm_goods", null, null, null);
                    openReceiveDialog(orderAdapter.getData().get(position).getOrderId());
                }
                else if (view.getId() == R.id.button_cancel) {
                    reportClickEvent("ym_goods_order", null, "ck_delete_order", null,null,  null);
                    openDeleteDialog(orderAdapter.getData().get(position).getOrderId());
                }
            }
        });
    }

    private void onServiceClick(View view) {
        reportClickEvent("ym_mine", null, "ck_service_online", null, null, null);
        SelectServicePopup popup = new SelectServicePopup(getFragmentActivity());
        popup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads the first page, which replaces the current rows.
        presenter.loadList(false);
    }

    @Override
    public void onLoadEnd() {
        // With no rows, the error state replaces the list; with rows already shown, only the
        // load-more footer changes.
        if (orderAdapter.getData().size() == 0) {
            showErrorState();
        } else {
            orderAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadFail() {
        orderAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadComplete() {
        orderAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        // Loads also start from initView, onResume and paging, so the spinner is stopped only
        // while a pull is in progress.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The popup's secondary button confirms and its primary button just dismisses; the order id is
     * captured by the lambda for the confirm path.
     */
    public final void openReceiveDialog(String orderId) {
        SystemMessagePopup popup = new SystemMessagePopup(getFragmentActivity());
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.message_order_receive_hint));
        popup.setSecondaryClickListener(view -> onReceiveConfirmed(orderId, popup, view));
        popup.setPrimaryClickListener(view -> popup.dismiss());
    }

    private void onReceiveConfirmed(String orderId, SystemMessagePopup popup, View v) {
        presenter.receiveOrder(orderId);
        popup.dismiss();
    }

    public final void openDeleteDialog(String orderId) {
        SystemMessagePopup popup = new SystemMessagePopup(getFragmentActivity());
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.message_delete_hint));
        popup.setSecondaryClickListener(view -> onDeleteConfirmed(orderId, popup, view));
        popup.setPrimaryClickListener(view -> onDeleteCancelled(popup, view));
    }

    private void onDeleteConfirmed(String orderId, SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order", null, "ck_delete_now", null, null, null);
        // The result comes back through onDeleteSuccess, which reloads the first page.
        presenter.deleteOrder(orderId);
        popup.dismiss();
    }

    private void onDeleteCancelled(SystemMessagePopup popup, View v) {
        reportClickEvent("ym_goods_order", null, "ck_cancel_delete", null, null, null);
        popup.dismiss();
    }

    @Override
    public void showNoData() {
        // Inflated and styled only once; later calls reuse the same view.
        if (noDataView == null) {
            noDataView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_no_data, null);
            ((TextView)noDataView.findViewById(R.id.img_center_text)).setText(getString(R.string.no_order_hint));
            ImageView imageView = noDataView.findViewById(R.id.img_no_data_icon);
            imageView.setBackgroundResource(R.mipmap.shape_oval_empty_no_data);
        }
        // Unlike showErrorState, the current rows are not cleared here, so the view only appears
        // once the adapter's data is empty.
        orderAdapter.setEmptyView(noDataView);
    }

    public final void showErrorState() {
        // Cleared first so the adapter displays the error view set at the end of this method.
        orderAdapter.setList(new ArrayList<>());
        // The first call inflates the error view and attaches the retry listener; later calls only
        // reset its look.
        if (errorView == null) {
            errorView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_error, null);
            ConstraintLayout container = errorView.findViewById(R.id.cl_probute_error_container);
            // Tapping the error view shows the retry state and reloads the list
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = errorView.findViewById(R.id.img_center_icon);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.ic_empty_error_hint, imageView);
                    ImageView backgroundView = errorView.findViewById(R.id.img_center_background);
                    backgroundView.setBackgroundResource(R.mipmap.shape_oval_empty_error_restart);
                    imageView.setVisibility(View.VISIBLE);
                    // Retries with a fresh first page, so success replaces the error view with
                    // rows.
                    initView();
                }
            });
        } else {
            // Later calls restore the idle look by hiding the icon that a retry tap made visible.
            ImageView imageView = errorView.findViewById(R.id.img_center_background);
            imageView.setBackgroundResource(R.mipmap.shape_oval_empty_error_recommend_press);
            ((ImageView) errorView.findViewById(R.id.img_center_icon)).setVisibility(View.GONE);
        }
        orderAdapter.setEmptyView(errorView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; setup happens in initData and initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRelease() {
        // Only delegates to the base class.
        super.onRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so several events that arrive while the screen is
        // hidden cause one reload.
        if (needsRefresh) {
            needsRefresh = false;
            presenter.loadList(false);
        }
    }

    @Override
    public void onListLoaded(boolean isLoadMore, ExchangeGoodsOrderDataBean dataBean) {
        // The spinner is stopped here as well as in finishRefresh, so a pull ends as soon as rows
        // arrive.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A further page is appended after the current rows; a fresh load replaces them.
        if (isLoadMore) {
            orderAdapter.addData(dataBean.getContent());
        } else {
            orderAdapter.setList(dataBean.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(OrderChangedEvent event) {
        needsRefresh = true;
    }

    @Override
    public void onDeleteSuccess(String id) {
        // The deleted row is removed by reloading the first page rather than by editing the
        // adapter locally.
        presenter.loadList(false);
    }

    @Override
    public void onReceiveSuccess(String id) {
        // Reloads the first page so the confirmed order shows its new state.
        presenter.loadList(false);
    }
}
