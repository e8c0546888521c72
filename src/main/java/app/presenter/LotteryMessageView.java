/*
 * Contract that LotteryMessagePresenter drives: list items, the empty, error and no-more states,
 * and ending the refresh or load-more indicators.
 */
package app.presenter;

import com.prinoro.mall.entity.LotteryMessageBean;

import java.util.List;

import base.BaseView;

public interface LotteryMessageView extends BaseView {

    void showList(List<LotteryMessageBean.InfoData> list, boolean isLoadMore);

    void showLoadError();

    void showNoMore();

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

}
