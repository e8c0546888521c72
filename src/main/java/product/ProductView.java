/*
 * Shop page callbacks: categories, product pages with an append flag, the empty state, three
 * load-more endings, and the page config together with its fromServer flag.
 */
package product;

import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.ProductCategoryEntity;
import com.prinoro.mall.entity.ProductDetailEntity;

import java.util.List;

import base.BaseView;

/**
 * 商城页回调
 */
public interface ProductView extends BaseView {

    void onCategoriesLoaded(List<ProductCategoryEntity> list);

    void onProductsLoaded(List<ProductDetailEntity> list, boolean append);

    void showEmpty();

    void onLoadMoreComplete();

    void onLoadMoreFail();

    void onLoadMoreEnd();

    void onPageConfigLoaded(PageConfigEntity pageConfig, boolean fromServer);
}
