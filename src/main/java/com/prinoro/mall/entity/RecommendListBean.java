/*
 * Value bean for one recommended product listing, filled entirely through its 14-argument
 * constructor; Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class RecommendListBean {

    private String id;
    private String name;
    private int salePrice;
    private int linePrice;
    private String unit;
    private String inventory;
    private String keys;
    private String descript;
    private int salesCount;
    private String thumb;
    private int award;
    private int totalNumber;
    private String cycle;
    private int sumWinNum;

    public RecommendListBean(String id, String name, int salePrice, int linePrice, String unit, String inventory, String keys, String descript,
                             int salesCount, String thumb, int award, int totalNumber, String cycle, int sumWinNum) {
        this.id = id;
        this.name = name;
        this.salePrice = salePrice;
        this.linePrice = linePrice;
        this.unit = unit;
        this.inventory = inventory;
        this.keys = keys;
        this.descript = descript;
        this.salesCount = salesCount;
        this.thumb = thumb;
        this.award = award;
        this.totalNumber = totalNumber;
        this.cycle = cycle;
        this.sumWinNum = sumWinNum;
    }
}
