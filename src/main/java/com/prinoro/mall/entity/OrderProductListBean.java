/*
 * Holds one product line as plain strings; price and count are never parsed or checked here.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class OrderProductListBean {


    private String productName;
    private String standard;
    private String price;
    private String count;
    private String cover;
    private String desc;


    /**
     * Because this constructor is declared explicitly, the class has no no-argument constructor.
     */
    public OrderProductListBean(String productName, String standard, String price, String count, String cover, String desc) {
        this.productName = productName;
        this.standard = standard;
        this.price = price;
        this.count = count;
        this.cover = cover;
        this.desc = desc;
    }
}
