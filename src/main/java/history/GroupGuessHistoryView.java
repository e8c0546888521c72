package history;

import com.prinoro.mall.entity.GroupGuessHistoryEntity;

import java.util.List;

import base.BaseView;

public interface GroupGuessHistoryView extends BaseView {

    /**
     * isLoadMore is passed through from loadHistory and is true when items belong to a later page.
     */
    void showHistoryItems(List<GroupGuessHistoryEntity.SubGroupGuessHistoryEntity> items, boolean isLoadMore);

    void showLoadError();

    void showNoMoreData();

    void showEmptyView();

    void hideEmptyView();
}
