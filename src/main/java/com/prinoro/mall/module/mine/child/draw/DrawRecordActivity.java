/*
 * Shows a paged list of draw records for one status. The records are loaded through
 * DrawRecordPresenter, which calls back into the DrawRecordView methods here to fill, extend or
 * end the adapter. A one-second Timer posts countdownTask to the main-thread handler. For each
 * record in listStatus 1 or 2 whose end time has passed, that task asks the presenter for the
 * sub-record, and showSubRecord merges it into the same row. Pull-to-refresh, a
 * DrawRecordRefreshEvent and the empty-page retry all reload from the start, and row clicks route
 * to other screens through ARouter. onRelease stops the timer and drops queued countdown posts.
 */
package com.prinoro.mall.module.mine.child.draw;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.module.mine.adapter.DrawRecordAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.event.DrawRecordRefreshEvent;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.drawrecord.DrawRecordPresenter;
import app.drawrecord.DrawRecordView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.ActivityAttacher;
import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

@Route(path = "/draw/record")
public class DrawRecordActivity extends BaseBarActivity implements DrawRecordView {

    /**
     * This is passed unchanged to every loadRecords call, so it fixes which records this screen
     * lists.
     */
    @Autowired
    public String status;

    /**
     * A null or blank title falls back to the lottery_record string.
     */
    @Autowired
    public String title;

    public RecyclerView recyclerView;
    public DrawRecordAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @PresenterInject
    public DrawRecordPresenter drawRecordPresenter = new DrawRecordPresenter(this);

    @Override
    public void initView() {

        // Passing false requests a fresh list, just as refresh does; load-more is the only caller
        // that passes true.
        drawRecordPresenter.loadRecords(false, status);

        reportPageView("ym_cj_order_all", null);

    }

    public static Runnable getCountdownTask(DrawRecordActivity drawRecordActivity) {
        return drawRecordActivity.countdownTask;
    }

    public static Handler getHandler(DrawRecordActivity drawRecordActivity) {
        return drawRecordActivity.handler;
    }

    public static View getHeaderView(DrawRecordActivity drawRecordActivity) {
        return drawRecordActivity.headerView;
    }

    public static DrawRecordAdapter getAdapter(DrawRecordActivity drawRecordActivity) {
        return drawRecordActivity.adapter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_draw_record);

        setTitle(StringUtil.isBlank(title) ? getString(R.string.lottery_record) : title);


        //----加载中相关代码开始
        refreshLayout = findView(R.id.refreshLayout);
        // The refresh layout's own load-more is turned off, because paging goes through the
        // adapter's load-more module below.
        refreshLayout.setEnableLoadMore(false);

        // 显示刷新头部
        refreshLayout.setOnRefreshListener(this::onRefresh);
        //加载中相关代码结束----

        recyclerView = findView(R.id.recyclerView);
        // 布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 适配器
        adapter = new DrawRecordAdapter(recordList, new DrawRecordAdapter.DrawRecordItemListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("~~~", "countdownEndListener: " + position);
            }
        });
        recyclerView.setAdapter(adapter);

        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                drawRecordPresenter.loadRecords(true, status);
            }
        });

        // 按钮点击
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // 列表项点击
        adapter.setOnItemClickListener(this::onItemClick);

        // Cancels any earlier timer so that a repeated initData leaves only one timer posting
        // countdownTask.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The timer thread only posts, so countdownTask reads the adapter data on the main thread.
        // It starts immediately and repeats every 1000 ms.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(countdownTask);
            }
        }, 0, 1000);
    }

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.getData().size() == 0) {
                return;
            }

            synchronized (adapter) {
                long now = System.currentTimeMillis();
                int listStatus;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    listStatus = adapter.getData().get(i).getListStatus();
                    // Setting fetched before the request means each record triggers at most one
                    // loadSubRecord, even though this check runs every second. A record whose
                    // endTime falls between two ticks is picked up at the first tick at or after
                    // that instant.
                    if ((listStatus == 1 || listStatus == 2) && !adapter.getData().get(i).isFetched()) {
                        if (now >= adapter.getData().get(i).getEndTime()) {
                            adapter.getData().get(i).setFetched(true);
                            // The row index is passed along so that showSubRecord can update that
                            // same row when the result arrives.
                            drawRecordPresenter.loadSubRecord(adapter.getData().get(i).getId(), i);
                        }
                    }
                }
            }

        }
    };

    public View headerView;
    /**
     * Clears the list and shows the no-data view. The first call inflates the view and wires a
     * retry click; later calls reuse it and reset its background and loading image.
     */
    public final void showNoDataHeader() {
        adapter.setList(new ArrayList<>());

        if (headerView == null) {
            headerView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.app_layout_activity_no_data, null);
            ((ConstraintLayout) headerView.findViewById(R.id.constraintLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry swaps in the loading image and background, then calls initView,
                    // which reloads from the start and reports the page view again.
                    ImageView imageViewOk = getHeaderView(DrawRecordActivity.this).findViewById(R.id.imageViewOk);
                    ImageLoader.loadResourceImage(getFragmentActivity(), R.mipmap.app_icon_anim_loading_gray, imageViewOk);
                    ImageView bg = getHeaderView(DrawRecordActivity.this).findViewById(R.id.imageViewBg);
                    bg.setBackgroundResource(R.mipmap.app_bg_null_3x);
                    imageViewOk.setVisibility(View.VISIBLE);
                    initView();
                }
            });
        } else {
            // 设置背景
            ((ImageView)headerView.findViewById(R.id.imageViewBg)).setBackgroundResource(R.mipmap.app_bg_null_2_3x);
            ((ImageView)headerView.findViewById(R.id.imageViewOk)).setVisibility(View.GONE);

        }

        adapter.setEmptyView(headerView);
    }

    @Override
    public void showRecords(List<DrawRecordSubBean> result, boolean isInsert) {
        if (isInsert) {
            adapter.addData(result);
        } else {
            adapter.setList(result);
        }
    }

    @Override
    public void showSubRecord(DrawRecordSubBean drawRecordSubBean, int position) {
        // Only these four fields are copied from the sub-record; the row's other fields are kept,
        // and notifyItemChanged redraws just that row.
        adapter.getData().get(position).setListStatus(drawRecordSubBean.getListStatus());
        adapter.getData().get(position).setLotteryTime(drawRecordSubBean.getLotteryTime());
        adapter.getData().get(position).setLotteryNumber(drawRecordSubBean.getLotteryNumber());
        adapter.getData().get(position).setCheckCode(drawRecordSubBean.getCheckCode());
        adapter.notifyItemChanged(position);
    }

    public View footerView;

    public List<DrawRecordSubBean> recordList = new ArrayList<DrawRecordSubBean>();

    /**
     * Pull-to-refresh reloads from the start with the same status.
     */
    private void onRefresh(RefreshLayout refreshLayout) {


        drawRecordPresenter.loadRecords(false, status);
    }

    // 子按钮点击
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.layoutCheckCode) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", this.adapter.getData().get(position).getCheckCode());
            // The listener is registered before setPrimaryClip so that it catches this change, and
            // it removes itself on the first callback, so each copy shows one toast.
            cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    cm.removePrimaryClipChangedListener(this);
                    showCopiedToast();
                }

            });
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        }

        // 查看号码
        if (view.getId() == R.id.layoutCheckNumber) {

            reportClickEvent("ym_cj_order_all", null, "ck_my_number", null, null, null);

            ARouter.getInstance().build("/mine/code")
                    .withString("productId", this.adapter.getData().get(position).getGoodsId())
                    .withString("periodId", this.adapter.getData().get(position).getPeriodId())
                    .withString("drawRecordId", this.adapter.getData().get(position).getId())
                    .navigation();
        }

        // 兑换码按钮
        if (view.getId() == R.id.layoutBtn) {

            // Status 10 is checked before listStatus, so a status-10 row never reaches the
            // exchange or share branches.
            if (this.adapter.getData().get(position).getStatus() == 10) {
                new ActivityAttacher().attach(getFragmentActivity());
            }

            // 兑换码
            else if (this.adapter.getData().get(position).getListStatus() == 4) {

                reportClickEvent("ym_cj_order_all", null, "ck_dj", null, null, null);

                ARouter.getInstance().build("/exchange/center")
                        .withString("exchangeCode", this.adapter.getData().get(position).getCheckCode())
                        .navigation();
            }

            else if (this.adapter.getData().get(position).getListStatus() == 5) {

                // listStatus 5 opens the share-post screen, passing totalNumber as a string
                // because every extra here is a string.
                reportClickEvent("ym_cj_order_all", null, "ck_sd", null, null, null);

                ARouter.getInstance().build("/bask/single/release")
                        .withString("thumb", this.adapter.getData().get(position).getGoodsThumb())
                        .withString("goodsName", this.adapter.getData().get(position).getGoodsName())
                        .withString("totalNumber", String.valueOf(this.adapter.getData().get(position).getTotalNumber()))
                        .withString("orderId", this.adapter.getData().get(position).getOrderId())
                        .navigation();
            }

        }

        // Tapping the product image opens the product detail for that row's goods id.
        if (view.getId() == R.id.imageView) {
            ARouter.getInstance().build("/lottery/product/detail")
                    .withString("productId", this.adapter.getData().get(position).getGoodsId())
                    .navigation();
        }

    }

    private void showCopiedToast() {
        ToastUtil.showToast(getString(R.string.copied));
    }

    // 列表项点击
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Reports the click with the row's goods id before navigating.
        reportClickEvent("ym_cj_order_all", null, "ck_goods", this.adapter.getData().get(position).getGoodsId(), null, null);

        ARouter.getInstance().build("/lottery/product/join/detail")
                .withString("productId", this.adapter.getData().get(position).getGoodsId())
                .withString("periodId", this.adapter.getData().get(position).getPeriodId())
                .withString("cycle", String.valueOf(this.adapter.getData().get(position).getCycle()))
                .navigation();
    }

    /**
     * Holds the running countdown timer, so that initData and stopCountdown can cancel it.
     */
    public Timer refreshTimer;

    @Override
    public void onRelease() {
        super.onRelease();

        // Stops the countdown when the screen is released, so the timer no longer posts into the
        // handler.
        stopCountdown();
    }

    @Override
    public void hideLoading() {
        // An empty list after loading shows the no-data view; otherwise the pending load-more is
        // marked complete.
        if (adapter.getData().size() == 0) {
            showNoDataHeader();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showMoreLoaded() {
        // Marks the current load-more attempt as failed in the adapter's load-more module.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showEnd() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showEmpty() {
        // Clears the list and shows the no-orders view. It is inflated once with a button that
        // opens the lottery index; whichever empty view is set last is the one shown.
        adapter.setList(new ArrayList<>());

        if (footerView == null) {
            footerView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.app_layout_no_data, null);
            TextView hint = footerView.findViewById(R.id.tips);
            hint.setText(getString(R.string.no_order_tips));
            Button btn = footerView.findViewById(R.id.btn);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportClickEvent("ym_cj_order_all", null, "ck_join", null, null, null);
                    ARouter.getInstance().build("/lottery/index").navigation();
                }
            });
        }
        adapter.setEmptyView(footerView);
    }

    @Override
    public void showRefreshed() {
        // Loads also start from initView, load-more and the refresh event, so the refresh
        // animation is finished only when one is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Cancelling the timer stops new posts, and removeCallbacks then drops any countdownTask
     * already queued on the handler.
     */
    public void stopCountdown() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        handler.removeCallbacks(countdownTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDrawRecord(DrawRecordRefreshEvent event) {
        drawRecordPresenter.loadRecords(false, status);
    }
    /**
     * Created on the activity's thread, so countdownTask and the timer's posts run on the UI
     * thread.
     */
    public Handler handler = new Handler();
}
