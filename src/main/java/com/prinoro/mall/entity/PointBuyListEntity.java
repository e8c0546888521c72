/*
 * Holds one item in a point-purchase list, filled in all at once through its eight-argument
 * constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class PointBuyListEntity {
    private String id;
    private String name;
    private String descript;
    private int salePrice;
    private String thumb;
    private int linePrice;
    private int quantity;
    private int award;

    public PointBuyListEntity(String id, String name, String descript, int salePrice, String thumb, int linePrice, int quantity, int award) {
        this.id = id;
        this.name = name;
        this.descript = descript;
        this.salePrice = salePrice;
        this.thumb = thumb;
        this.linePrice = linePrice;
        this.quantity = quantity;
        this.award = award;
    }
}
