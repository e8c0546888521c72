/*
 * Wish-list product row holding the entry id, a selection flag, nested product data and a buy
 * count; Lombok adds accessors and an all-arguments constructor.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 心愿单Entity-产品项
 */
@Data
@AllArgsConstructor
public class MyWishSubListEntity {

    /**
     * 心愿单主键
     */
    private String id;
    private boolean isSelect;
    private GoodsInfo goods;
    private int localBuyCount = 1;

    /**
     * Inner non-static class, so creating one needs an enclosing entity instance.
     */
    @Data
    public class GoodsInfo {
        /**
         * 产品主键
         */
        private String id;

        /**
         * 产品名
         */
        private String name;

        /**
         * 市场价
         */
        private int linePrice;

        private int totalNumber;


        private String thumb;

        private int expendAward;

        private int saleCondition;

    }
}
