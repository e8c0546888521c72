/*
 * Callbacks GuessListPresenter makes on the main thread: the win rate, a page of quiz history or
 * the empty state, and the paging state.
 */
package guess;

import com.prinoro.mall.entity.ProfileGuessListEntity;

import java.util.List;

import base.BaseView;

/**
 * 个人主页 - 竞猜记录
 */
public interface GuessListView extends BaseView {
    void setWinRate(String winRate);

    void showGuessHistory(List<ProfileGuessListEntity.GuessHistoryEntity> history, boolean refresh);

    void showEmpty();

    /**
     * 没有更多数据（加载结束）
     */
    void loadMoreEnd();

    /**
     * 加载失败
     */
    void loadMoreComplete();

    /**
     * 本页加载完成
     */
    void loadMoreFail();
}
