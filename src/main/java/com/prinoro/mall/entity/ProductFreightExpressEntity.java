/*
 * Pairs a goods id with an int quantity and amount, all set together by the constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ProductFreightExpressEntity {
    private String goodsId;
    private int quantity;
    private int amount;

    public ProductFreightExpressEntity(String goodsId, int quantity, int amount) {
        this.goodsId = goodsId;
        this.quantity = quantity;
        this.amount = amount;
    }
}
