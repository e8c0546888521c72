/*
 * Main-thread callbacks that the draw history presenter uses to show a page of items, the empty
 * state, a load error, or the end of the list.
 */
package history;

import com.prinoro.mall.entity.GroupDrawHistoryEntity;

import java.util.List;

import base.BaseView;

public interface GroupDrawHistoryView extends BaseView {

    void showHistoryItems(List<GroupDrawHistoryEntity.SubGroupDrawHistoryEntity> items, boolean isLoadMore);

    void showLoadError();

    void showNoMoreData();

    void showEmptyView();

    void hideEmptyView();
}
