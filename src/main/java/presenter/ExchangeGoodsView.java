/*
 * Receives the loaded exchange item and the signal that an order was placed.
 */
package presenter;

import com.prinoro.mall.entity.ExchangeGoodsDetailEntity;

import base.BaseView;

/**
 * 享豆兑换商品详情页面回调
 */
public interface ExchangeGoodsView extends BaseView {
    void renderDetail(ExchangeGoodsDetailEntity entity);

    void showExchangeSuccess();
}
