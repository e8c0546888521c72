/*
 * Callbacks ProductListPresenter makes on the main thread: a page of products, no results, a
 * failed load, and paging done or ended.
 */
package contract;

import com.prinoro.mall.entity.ProductDetailEntity;

import java.util.List;

import base.BaseView;

/**
 * 搜索结果列表回调
 */
public interface ProductListView extends BaseView {

    void showProducts(List<ProductDetailEntity> products, boolean isLoadMore);

    void showNoResult();

    void onLoadComplete();

    void onLoadMoreFailed();

    void onLoadMoreComplete();
}
