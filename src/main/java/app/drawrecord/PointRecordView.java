package app.drawrecord;

import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.PointRecordBean;

import java.util.List;

import base.BaseView;

/**
 * <p>PointRecordView 继承于 {@link BaseView}，用于 {@link PointRecordPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface PointRecordView extends BaseView {
    void onMineInfo(MineInfoBean data);

    /**
     * loadMore is the flag given to loadPointRecords, passed through unchanged.
     */
    void onPointRecords(List<PointRecordBean.PointRecordDataBean> data, boolean loadMore);

    void onLoadFailed();

    void onNoMoreData();

    void onLoadMoreComplete();
}
