/*
 * Holds the bought size, product image URL, name and price, a separate shellSize, all as strings,
 * plus numberData strings and RecommendListBean entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ParticipateSuccessBean {


    /**
     * 购买的尺码
     */
    private String buySize;

    /**
     * 购买的产品图url
     */
    private String productUrl;

    /**
     * 产品名
     */
    private String productName;

    private String shellSize;

    /**
     * 产品的价格
     */
    private String productPrice;

    private List<String> numberData;

    private List<RecommendListBean> productData;

    /**
     * Stores the given lists by reference, so later changes to them show through this object; no
     * no-argument constructor exists.
     */
    public ParticipateSuccessBean(String buySize, String productUrl, String productName, String shellSize, String productPrice, List<String> numberData, List<RecommendListBean> productData) {
        this.buySize = buySize;
        this.productUrl = productUrl;
        this.productName = productName;
        this.shellSize = shellSize;
        this.productPrice = productPrice;
        this.numberData = numberData;
        this.productData = productData;
    }
}
