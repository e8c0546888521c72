/*
 * Callbacks through which DrawRecordPresenter delivers record pages, single-record details, and
 * paging states such as empty, end, and refresh or load-more finished.
 */
package app.drawrecord;

import com.prinoro.mall.entity.DrawRecordSubBean;

import java.util.List;

import base.BaseView;

public interface DrawRecordView extends BaseView {

    /**
     * position is the value passed to loadSubRecord, returned unchanged.
     */
    void showSubRecord(DrawRecordSubBean drawRecordSubBean, int position);

    void hideLoading();

    void showRefreshed();

    void showRecords(List<DrawRecordSubBean> recordsBeen, boolean isLoadMore);

    void showEmpty();

    void showMoreLoaded();

    void showEnd();
}
