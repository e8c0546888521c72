/*
 * Flat product summary holding id, name, description, prices, thumbnail, quantity, award and
 * totalNumber. Because its nine-argument constructor is declared, @Data adds no other constructor.
 * ProductListEntity carries lists of it.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ProductDetailEntity {
    private String id;
    private String name;
    private String descript;
    private int salePrice;
    private String thumb;
    private int linePrice;
    private int quantity;
    private int award;
    private int totalNumber;

    public ProductDetailEntity(String id, String name, String descript, int salePrice, String thumb, int linePrice, int quantity, int award, int totalNumber) {
        this.id = id;
        this.name = name;
        this.descript = descript;
        this.salePrice = salePrice;
        this.thumb = thumb;
        this.linePrice = linePrice;
        this.quantity = quantity;
        this.award = award;
        this.totalNumber = totalNumber;
    }
}
