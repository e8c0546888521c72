/*
 * Callbacks for the category product list: items to replace or append, an empty state, and
 * load-more end, completion and failure.
 */
package pointbuy;

import com.prinoro.mall.entity.ProductDetailEntity;

import java.util.List;

import base.BaseView;

/**
 * 分类商品列表回调
 */
public interface PointBuyListView extends BaseView {

    void showProducts(List<ProductDetailEntity> productList, boolean isLoadMore);

    void showEmptyView();

    void endLoadMore();

    void completeLoadMore();

    void onLoadFailed();
}
