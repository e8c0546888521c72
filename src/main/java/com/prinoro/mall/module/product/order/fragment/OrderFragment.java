/*
 * Shows a paged list of orders for the status given at creation, driven by OrderListPresenter,
 * which loads, cancels, confirms and deletes orders and calls back through the OrderListView
 * methods here. initData must run before any load, because it reads the status argument and builds
 * the list, adapter and click handling. The first page then comes from onLazyLoad, later pages
 * from the adapter's load-more module, and pull-to-refresh reloads from the first page. Child
 * clicks on a row open the pay or logistics pages or a confirmation popup, and cancel and confirm
 * results are posted on EventBus as OrderStatusChangeEvent.
 */
package com.prinoro.mall.module.product.order.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.MyOrderListSubEntity;
import com.prinoro.mall.module.product.order.adapter.OrderAdapter;
import com.prinoro.mall.popup.CancelOrderPopup;
import com.prinoro.mall.popup.SystemMessagePopup;

import app.event.OrderStatusChangeEvent;

import app.order.OrderListPresenter;
import app.order.OrderListView;

import app.util.ImageLoader;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单Fragment
 */
public class OrderFragment extends BaseBarFragment implements OrderListView {

    /**
     * Constructed at field initialization with this fragment as the view it calls back, so it
     * exists before initData runs.
     */
    @PresenterInject
    public OrderListPresenter orderListPresenter = new OrderListPresenter(this);
    public String status;
    public RecyclerView recyclerView;
    /**
     * Passed to the adapter when it is built; later changes go through the adapter's setList and
     * addData.
     */
    public List<MyOrderListSubEntity> orders = new ArrayList<>();
    public OrderAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public View errorView;

    /**
     * lazyEnabled comes from BaseBarFragment; newInstance and the no-argument constructor both
     * pass true.
     */
    public OrderFragment(boolean isLazyEnable) {
        this.lazyEnabled = isLazyEnable;
    }

    /**
     * Android recreates fragments through the public no-argument constructor, which keeps lazy
     * loading on.
     */
    public OrderFragment() {
        this(true);
    }

    /**
     * 描述：初始化新Fragment
     * @param status 订单状态
     */
    public static OrderFragment newInstance(String status){
        OrderFragment orderFragment = new OrderFragment(true);
        Bundle bundle = new Bundle();
        // The status is read back from these arguments in initData and sent with every load.
        bundle.putString("status", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void showOrders(List<MyOrderListSubEntity> orders, boolean loadMore) {
        // A load-more page is appended to the rows. Any other load replaces the whole list, so a
        // refresh drops earlier pages.
        if(loadMore){
            adapter.addData(orders);
        } else {
            adapter.setList(orders);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onLazyLoad() {
        // Loads the first page (loadMore false) for this fragment's status.
        orderListPresenter.loadOrders(false, status);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        // Expects the "status" key that newInstance puts in the arguments.
        status = getArguments().getString("status");
        recyclerView = (RecyclerView) findView(R.id.rv_orders);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        refreshLayout = (SmartRefreshLayout) findView(R.id.srl_refresh);
        adapter = new OrderAdapter(orders);
        recyclerView.setAdapter(adapter);

        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passing true makes showOrders append the result rather than replace the list.
                orderListPresenter.loadOrders(true, status);
            }
        });

        // Paging is done only by the adapter's load-more module; the refresh layout handles
        // pull-to-refresh alone.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::refreshOrders);

        //item点击时间
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, so the order id matches the tapped
                // row.
                ARouter.getInstance().build("/order/detail")
                        .withString("orderId", OrderFragment.this.adapter.getData().get(position).getOrderId()).navigation();
            }
        });

        //子控件点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The view ids checked here are the ones OrderAdapter registers as child-click
                // views. The pay button is shown only on status "0" rows.
                if(view.getId() == R.id.tv_immediately_pay){
                    trackEvent("ym_goods_order", null, "ck_order_pay", null, null, null);
                    // The amount is in hundredths and is passed as an int divided by 100, so 5000
                    // becomes 50. The goods id is read from the order's goods object.
                    ARouter.getInstance().build("/select/pay/type")
                            .withString("goodsId", OrderFragment.this.adapter.getData().get(position).getGoods().getId())
                            .withString("orderId", OrderFragment.this.adapter.getData().get(position).getOrderId())
                            .withInt("orderAmount", OrderFragment.this.adapter.getData().get(position).getOrderAmount() / 100)
                            .navigation();
                } else if(view.getId() == R.id.tv_cancel_order){
                    trackEvent("ym_goods_order", null, "ck_cancel", null, null, null);
                    showCancelOrderDialog(OrderFragment.this.adapter.getData().get(position).getOrderId());
                } else if(view.getId() == R.id.tv_goods_confirmed_signed){
                    trackEvent("ym_goods_order", null, "ck_confirm_goods", null, null, null);
                    showConfirmReceiptDialog(OrderFragment.this.adapter.getData().get(position).getOrderId());
                } else if(view.getId() == R.id.tv_delete_order){
                    trackEvent("ym_goods_order", null, "ck_delete_order", null, null, null);
                    showDeleteOrderDialog(OrderFragment.this.adapter.getData().get(position).getOrderId());
                } else if(view.getId() == R.id.fl_goods_apply_after_sales){ //待发货 -> 物流信息
                    trackEvent("ym_goods_order", null, "ck_logistics", null, null, null);
                    ARouter.getInstance().build("/logistics/information/detail")
                            .withString("orderId", OrderFragment.this.adapter.getData().get(position).getOrderId())
                            .navigation();
                }
            }
        });
    }

    @Override
    public void onOrderDeleted(String orderId) {
        if(adapter != null){
            // Searches linearly by order id and removes only the first matching row. Nothing
            // happens if no row matches or the adapter is not built yet.
            for(int i = 0; i < adapter.getData().size(); i++){
                if(adapter.getData().get(i).getOrderId().equals(orderId)){
                    adapter.removeAt(i);
                    break;
                }
            }
        }
    }

    @Override
    public void showError() {
        // The full error page replaces the list only when no rows are loaded. Otherwise the loaded
        // rows stay, and the failure goes to the adapter's load-more module.
        if(adapter.getData().size() == 0){
            showErrorView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        // Tells the load-more module there are no more pages to fetch.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clears the rows first so the adapter shows the empty view. The view is inflated on the
        // first call and reused after that.
        adapter.setList(new ArrayList<>());
        if(emptyView == null){
            emptyView = LayoutInflater.from(getFragmentContext()).inflate(R.layout.view_empty, null);
            ((TextView)emptyView.findViewById(R.id.tv_close_page)).setText(getString(R.string.not_order));
            ((ImageView)emptyView.findViewById(R.id.iv_view_picture)).setBackgroundResource(R.mipmap.order_empty_logo);
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void finishRefresh() {
        // Ends the refresh animation only when one is running, since loads also come from lazy
        // load and load-more.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 描述：加载订单列表
     */
    public void reloadOrders(){
        // Before initData has built the adapter there is nothing to reload into, so the call is
        // ignored.
        if(adapter == null){
            return;
        }
        orderListPresenter.loadOrders(false, status);
    }

    /**
     * 描述：刷新
     * @param refreshLayout 刷新控制
     */
    private void refreshOrders(RefreshLayout refreshLayout){
        orderListPresenter.loadOrders(false, status);
    }

    /**
     * 描述：显示关闭订单弹窗
     * @param orderId 订单号
     */
    public final void showCancelOrderDialog(String orderId){
        // The popup returns the chosen reason as a string, which is sent with the order id to
        // cancelOrder.
        CancelOrderPopup popup = new CancelOrderPopup(getFragmentContext(), new CancelOrderPopup.CancelReasonCallback() {
            @Override
            public void onReasonSelected(String str) {
                trackEvent("ym_goods_order", null, "ck_cancel_now", null, null, null);
                orderListPresenter.cancelOrder(orderId, str);
            }
        });
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        // The confirm button here only records an event and closes the popup; the cancel request
        // is sent through the reason callback.
        popup.setConfirmClickListener(v -> dismissCancelOrderPopup(popup, v));
    }

    /**
     * 描述：取消订单回调
     * @param orderId 订单号
     */
    @Override
    public void onOrderCancelled(String orderId) {
        // Posts code 2 with the order id for other subscribers, then opens the result page with
        // the same status 2.
        EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 2));
        ARouter.getInstance().build("/order/cancel/result").withInt("status", 2).navigation();
    }

    /**
     * 描述：显示确认收货弹窗
     * @param orderId 订单号
     */
    public final void showConfirmReceiptDialog(String orderId){
        SystemMessagePopup popup = new SystemMessagePopup(getFragmentContext());
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.confirm_got_goods));
        // The secondary button confirms receipt and closes the popup; the primary one only closes
        // it.
        popup.setSecondaryClickListener(v -> onReceiptConfirmed(orderId, popup, v));
        popup.setPrimaryClickListener(v -> dismissPopup(popup, v));
    }

    /**
     * 描述：确认收货回调
     * @param orderId 订单号
     */
    @Override
    public void onOrderConfirmed(String orderId) {
        // Posts code 4 with the order id; the row itself is not changed here.
        EventBus.getDefault().post(new OrderStatusChangeEvent(orderId, 4));
    }

    /**
     * 描述：显示删除订单弹窗
     * @param orderId 订单号
     */
    public final void showDeleteOrderDialog(String orderId){
        SystemMessagePopup popup = new SystemMessagePopup(getFragmentContext());
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.delete_order));
        // The secondary button deletes and the primary one cancels; each records its own event
        // before closing.
        popup.setSecondaryClickListener(v -> onDeleteConfirmed(orderId, popup, v));
        popup.setPrimaryClickListener(v -> onDeleteCancelled(popup, v));
    }

    /**
     * 描述：展示错误布局
     */
    public final void showErrorView(){
        // The rows are cleared so the error view shows as the adapter's empty view.
        adapter.setList(new ArrayList<>());
        if(errorView == null){
            errorView = LayoutInflater.from(getFragmentContext()).inflate(R.layout.view_error_page, null);
            ConstraintLayout constraintLayout = errorView.findViewById(R.id.cl_error_parent);
            // Tapping anywhere on the error page shows the loading image, swaps the button image
            // and reloads the first page through onLazyLoad.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView imageView = errorView.findViewById(R.id.iv_error_page_load);
                    ImageLoader.loadResourceImage(getFragmentContext(), R.mipmap.loading_icon, imageView);
                    ((ImageView)errorView.findViewById(R.id.iv_error_page_btn)).setBackgroundResource(R.mipmap.refresh_btn);
                    imageView.setVisibility(View.VISIBLE);
                    onLazyLoad();
                }
            });
        } else {
            ((ImageView)errorView.findViewById(R.id.iv_error_page_btn)).setBackgroundResource(R.mipmap.error_page);
            ((ImageView)errorView.findViewById(R.id.iv_error_page_load)).setVisibility(View.GONE);
        }
        adapter.setEmptyView(errorView);
    }

    /**
     * 描述：删除订单问回调
     * @param orderId 订单号
     */
    private void onDeleteConfirmed(String orderId, SystemMessagePopup popup, View v){
        trackEvent("ym_goods_order", null, "ck_delete_now", null, null, null);
        // The row is removed only when the presenter calls onOrderDeleted.
        orderListPresenter.deleteOrder(orderId); //删除订单
        popup.dismiss();
    }

    private void onDeleteCancelled(SystemMessagePopup popup, View v){
        trackEvent("ym_goods_order", null, "ck_cancel_delete", null, null, null);
        popup.dismiss();
    }

    private void onReceiptConfirmed(String orderId, SystemMessagePopup popup, View v){
        orderListPresenter.confirmReceipt(orderId);
        popup.dismiss();
    }

    public static void dismissPopup(SystemMessagePopup popup, View v){
        popup.dismiss();
    }

    private void dismissCancelOrderPopup(CancelOrderPopup popup, View v){
        trackEvent("ym_goods_order", null, "ck_cancel_cancel", null, null, null);
        popup.dismiss();
    }
}
