/*
 * Lombok data holder for four product strings; both prices are kept as text, not numbers.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class LotteryProductBean {
    private String productUrl;
    private String productName;
    private String price;
    private String afterPrice;

    /**
     * Because this constructor is declared, Lombok adds no no-argument constructor.
     */
    public LotteryProductBean(String productUrl, String productName, String price, String afterPrice) {
        this.productUrl = productUrl;
        this.productName = productName;
        this.price = price;
        this.afterPrice = afterPrice;
    }
}
