/*
 * Lists balance records in pages through BalanceRecordPresenter and feeds them into a
 * BalanceRecordAdapter that wraps the records list. initView asks for the first page, and the
 * adapter's load-more module asks for the next page when the user reaches the end of the list.
 * Results and paging states come back through the BalanceRecordView callbacks. These set or append
 * data, move the load-more module between complete, failed and ended, or show an empty view.
 */
package com.prinoro.mall.module.mine.child.wealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawrecord.BalanceRecordPresenter;
import app.drawrecord.BalanceRecordView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BalanceRecordBean;
import com.prinoro.mall.module.mine.adapter.BalanceRecordAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

/**
 * 余额账户
 */
@Route(path = "/balance/record")
public class BalanceRecordActivity extends BaseBarActivity implements BalanceRecordView {

    @PresenterInject
    public BalanceRecordPresenter presenter = new BalanceRecordPresenter(this);

    public BalanceRecordAdapter adapter;
    /**
     * Handed to the adapter in initData as its backing list.
     */
    public List<BalanceRecordBean.BalanceRecordDataBean> records = new ArrayList<>();

    public RecyclerView recordList;
    public View emptyView;

    @Override
    public void initView() {
        // false marks a first-page request, so the result replaces the list through setList.
        presenter.loadBalanceRecords(false);
        reportPageView("ym_account_detail", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_record);
        setTitle(getString(R.string.account_detail));
        setRightIcon(R.mipmap.ic_white_back);
        setTitleColor(getResources().getColor(R.color.bar_title_text));
        setDividerColor(getResources().getColor(R.color.wallet_divider));
        recordList = (RecyclerView) findView(R.id.record_rv);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceRecordAdapter(records);
        recordList.setAdapter(adapter);
        recordList.setBackgroundResource(R.drawable.bg_record_list);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // true marks a next-page request, so onBalanceRecords appends the result with
                // addData.
                presenter.loadBalanceRecords(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	}

    // region: BalanceRecordView impl

    @Override
    public void onBalanceRecords(List<BalanceRecordBean.BalanceRecordDataBean> records, boolean loadMore) {
        // The presenter's flag picks the adapter call. First-page results go through setList, the same
        // call onEmptyData uses with an empty list.
        if (loadMore) {
            adapter.addData(records);
        } else {
            adapter.setList(records);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends the current page load, so the module can trigger the next one when the end is
        // reached again.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onLoadFailed() {
        // Marks the pending page load as failed in the load-more module.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onNoMoreData() {
        // Stops further load-more requests for this list.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onEmptyData() {
        adapter.setList(new ArrayList<>());
        // Inflated once and cached, so repeated empty results reuse the same view with its text
        // already set.
        if (emptyView == null) {
            // Inflated without a parent; the adapter takes it in setEmptyView.
            emptyView = LayoutInflater.from(getFragmentActivity())
                .inflate(R.layout.common_empty_view, null);
            TextView emptyText = (TextView) emptyView
                .findViewById(R.id.content_tv);
            emptyText.setText(getString(R.string.balance_record_empty));
        }
        adapter.setEmptyView(emptyView);
    }

    // endregion: BalanceRecordView impl

}
