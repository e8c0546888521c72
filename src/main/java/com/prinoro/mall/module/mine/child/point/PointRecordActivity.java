/*
 * Shows the user's available points in a list header above a paged list of point records. initData
 * builds the header, the adapter and the load-more hook. initView asks the presenter for the first
 * page and, when no balance came in through the route, for the user's profile. The presenter then
 * reports back through the PointRecordView callbacks, which replace or append rows, drive the
 * adapter's load-more footer and refresh the balance. Those callbacks rely on initData having
 * already created the adapter and amountView.
 */
package com.prinoro.mall.module.mine.child.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.PointRecordBean;
import com.prinoro.mall.module.mine.adapter.PointRecordAdapter;

import app.util.PriceFormatter;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import app.drawrecord.PointRecordPresenter;
import app.drawrecord.PointRecordView;

// 积分记录
@Route(path = "/point/record")
public class PointRecordActivity extends BaseBarActivity implements PointRecordView {

    /**
     * Filled by ARouter from the route extra of the same name. It may be blank, in which case
     * initView fetches the balance through loadMineInfo.
     */
    @Autowired
    public String shellAmount; // 可用积分

    public RecyclerView recyclerView;
    public PointRecordAdapter adapter;
    /**
     * Backing list given to the adapter at construction. Later pages go through adapter.setList
     * and addData, not through this field.
     */
    public List<PointRecordBean.PointRecordDataBean> records = new ArrayList<>();

    public TextView amountView;
    public View headerView; // RecyclerView内头部视图

    @PresenterInject
    public PointRecordPresenter presenter = new PointRecordPresenter(this);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_point_record);

        // 创建actionBar
        setTitle(getString(R.string.collect_score_100));
        setRightIcon(R.drawable.select);
        setTitleColor(getResources().getColor(R.color.blank));
        setDividerColor(getResources().getColor(R.color.biaoge));

        recyclerView = (RecyclerView) findView(R.id.rv_record);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // Inflated without a parent because the adapter attaches it as a header, so the balance
        // scrolls with the records.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_recyclerview_header, null);
        ConstraintLayout cl = headerView.findViewById(R.id.cl_record);
        TextView amountStr = headerView.findViewById(R.id.tv_available_score);
        amountView = headerView.findViewById(R.id.tv_amount);
        // Formats the route value, which may be blank. The real figure replaces it in onMineInfo
        // when initView had to request it.
        amountView.setText(PriceFormatter.format(shellAmount));

        adapter = new PointRecordAdapter(records);
        adapter.addHeaderView(headerView); // 设置头部视图
        // 设置适配器
        recyclerView.setAdapter(adapter);
        // The footer's load-more trigger asks for the next page with isLoadMore=true, so
        // onPointRecords appends the results instead of replacing them.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadPointRecords(true);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        // Puts the footer into its failed state after a page request errors.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMineInfo(MineInfoBean bean) {
        // 用户个人信息获取成功
        shellAmount = bean.getShellAmount();
        // Overwrites the header text set in initData with the balance taken from the fetched
        // profile.
        amountView.setText(PriceFormatter.format(shellAmount)); // 设置可用积分
    }

    @Override
    public void onPointRecords(List<PointRecordBean.PointRecordDataBean> records, boolean isLoadMore) {
        // 积分记录列表获取成功
        if (isLoadMore) {
            // A later page is appended, so 20 rows plus a page of 10 gives 30.
            adapter.addData(records);
        } else {
            // The first load replaces any existing rows with the new list.
            adapter.setList(records);
        }
    }

    @Override
    public void onNoMoreData() {
        // Marks the list as complete so the footer stops asking for more pages.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void initView() {
        // 初始化数据
        presenter.loadPointRecords(false);
        // 埋点
        reportPageView("ym_score_detail", null);

        // 如果可用积分为空，获取用户信息
        if (StringUtil.isBlank(shellAmount)) {
            // Only runs when no balance arrived through the route, to avoid an extra profile
            // request.
            presenter.loadMineInfo();
        }
    }
}
