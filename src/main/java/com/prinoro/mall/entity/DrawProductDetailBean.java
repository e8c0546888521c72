/*
 * Holds a draw product's details (prices, stock, text and several image lists) and is filled
 * through one all-arguments constructor; @Data adds accessors and equality, and Serializable lets
 * it travel as a serialized object.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DrawProductDetailBean implements Serializable {

    private String id;
    private String name;
    private int salePrice;
    private int linePrice;
    private String unit;
    private int inventory;
    private int totalNumber;
    private String keys;
    private String descript;
    private String summary;
    private int saleCondition;
    private String thumb;
    private List<String> goodsImgList;
    private List<String> buyNotesImgList;
    private List<String> images;
    private List<String> carouselImgThumbList;
    private List<String> detailImgThumbList;
    private List<String> detailImgList;
    /**
     * Assigns each argument to its field in declaration order. The list arguments are kept as the
     * same references, so later changes to a caller's list show through this bean. Because this
     * constructor is written out, Lombok generates no no-argument constructor.
     */
    public DrawProductDetailBean(String id, String name, int salePrice, int linePrice, String unit, int inventory, int totalNumber, String keys, String descript, String summary, int saleCondition, String thumb, List<String> goodsImgList, List<String> buyNotesImgList, List<String> images, List<String> carouselImgThumbList, List<String> detailImgThumbList, List<String> detailImgList) {
        this.id = id;
        this.name = name;
        this.salePrice = salePrice;
        this.linePrice = linePrice;
        this.unit = unit;
        this.inventory = inventory;
        this.totalNumber = totalNumber;
        this.keys = keys;
        this.descript = descript;
        this.summary = summary;
        this.saleCondition = saleCondition;
        this.thumb = thumb;
        this.goodsImgList = goodsImgList;
        this.buyNotesImgList = buyNotesImgList;
        this.images = images;
        this.carouselImgThumbList = carouselImgThumbList;
        this.detailImgThumbList = detailImgThumbList;
        this.detailImgList = detailImgList;
    }

    /**
     * Lombok's generated equals calls canEqual, so an instance compares equal only with objects of
     * this class or a subclass.
     */
    public boolean canEqual(Object o) {
        return o instanceof DrawProductDetailBean;
    }
}
