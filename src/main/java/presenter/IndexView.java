/*
 * Home screen callbacks: featured goods pages with their refresh and load-more endings, plus
 * recommend lists keyed by type.
 */
package presenter;

import com.prinoro.mall.entity.ProductListContentBean;
import com.prinoro.mall.entity.RecommendListBean;

import java.util.List;

import base.BaseView;

/**
 * 首页回调
 */
public interface IndexView extends BaseView {

    void showToast();

    void onLoadMoreSucceeded();

    void onLoadMoreFailed();

    void finishRefresh();

    void onRecommendLoaded(String type, List<RecommendListBean> recommendProductList);

    void onProductsLoaded(ProductListContentBean data, boolean hasNextPage);

    void resetLoadMore();
}
