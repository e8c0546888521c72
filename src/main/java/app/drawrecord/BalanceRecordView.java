package app.drawrecord;

import com.prinoro.mall.entity.BalanceRecordBean;

import java.util.List;

import base.BaseView;

/**
 * <p>BalanceRecordView 继承于 {@link BaseView}，用于 {@link BalanceRecordPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface BalanceRecordView extends BaseView {
    void onBalanceRecords(List<BalanceRecordBean.BalanceRecordDataBean> contentBeanList, boolean loadMore);

    void onLoadFailed();

    void onNoMoreData();

    void onLoadMoreComplete();

    /**
     * Called instead of onBalanceRecords when page 1 comes back with no items.
     */
    void onEmptyData();
}
