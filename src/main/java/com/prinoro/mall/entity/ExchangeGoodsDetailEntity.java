/*
 * Carries every attribute of one exchangeable item, including prices, counts and image lists;
 * Lombok generates accessors, equals, hashCode and toString, and the class is Serializable.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ExchangeGoodsDetailEntity implements Serializable {
    private String id;
    private String name;
    private int salePrice;
    private int linePrice;
    private String unit;
    private String inventory;
    private String keys;
    private String descript;
    private int restrictionLimit;
    private int award;
    private int salesCount;
    private String thumb;
    private String summary;
    private int exchangeAward;
    private int category;
    private List<String> buyNotesImgList;
    private List<String> images;
    private List<String> tags;
    private List<String> carouselImgThumbList;
    private List<String> detailImgThumbList;
    private List<String> detailImgList;
}
