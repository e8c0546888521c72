/*
 * View callbacks for a paged list of MineBaskInSingleBean items: a page to render or append, an
 * empty state, and three load-more states.
 */
package mvp;

import com.prinoro.mall.entity.MineBaskInSingleBean;

import java.util.List;

import base.BaseView;

/**
 * 个人主页 - 晒单
 */
public interface ShareListView extends BaseView {
    void renderShareList(List<MineBaskInSingleBean> data, boolean append);

    void showEmptyView();

    /**
     * 没有更多数据（加载结束）
     */
    void showLoadComplete();

    /**
     * 加载失败
     */
    void showLoadMoreEnd();

    /**
     * 本页加载完成
     */
    void showLoadMoreFailed();
}
