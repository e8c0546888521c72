/*
 * Receives the loaded product detail from ProductDetailPresenter on the main thread.
 */
package mvp;

import com.prinoro.mall.entity.ProductDetailBean;

import base.BaseView;

/**
 * 商品详情回调
 */
public interface ProductDetailView extends BaseView {

    void showProductDetail(ProductDetailBean productDetail);
}
