/*
 * Contract that MessageListPresenter200 drives: showList receives each page's content, plus the
 * empty, error, no-more and indicator-ending calls.
 */
package app.presenter;

import com.prinoro.mall.entity.LogisticsInformationSubBean;

import java.util.List;

import base.BaseView;

public interface MessageListView200 extends BaseView {

    void showList(List<LogisticsInformationSubBean> list,boolean isLoadMore);

    void showLoadError();

    void showNoMore();

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

}
