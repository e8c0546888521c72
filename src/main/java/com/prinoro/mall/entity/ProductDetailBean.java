/*
 * Holds the full detail record of one product: scalar fields for prices, stock, limits and
 * category, plus string lists for images, tags and specification entries. Lombok's @Data supplies
 * the accessors, equals/hashCode and toString, and Serializable lets an instance be serialized as
 * a whole. Every field is set at once through the single constructor, and each list is kept as the
 * very object passed in.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductDetailBean implements Serializable {
    /**
     * 商品序列号
     */
    private String id;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品售价
     */
    private int salePrice;
    /**
     * This is a second price beside salePrice, with no comment of its own; both are int, so
     * neither price can hold a fractional part.
     */
    private int linePrice;
    /**
     * 商品单位
     */
    private String unit;
    /**
     * 商品库存
     */
    private String inventory;
    /**
     * 商品关键字
     */
    private String keys;
    /**
     * 商品描述
     */
    private String descript;
    /**
     * 商品限购数量
     */
    private int restrictionLimit;
    /**
     * 商品奖励
     */
    private int award;
    /**
     * 商品销量
     */
    private int salesCount;
    /**
     * 商品缩略图
     */
    private String thumb;
    /**
     * 商品摘要
     */
    private String summary;
    /**
     * 商品类别
     */
    private int category;
    /**
     * 购买须知
     */
    private List<String> buyNotesImgList;
    /**
     * 商品图片列表
     */
    private List<String> images;
    /**
     * 标签
     */
    private List<String> tags;
    /**
     * 幻灯片列表
     */
    private List<String> carouselImgThumbList;
    /**
     * 图文详情缩略图列表
     */
    private List<String> detailImgThumbList;
    /**
     * 图文详情
     */
    private List<String> detailImgList;
    /**
     * 规格
     */
    private List<String> specification;

    /**
     * Parameters are positional and several neighbours share a type, such as salePrice and
     * linePrice (int) or unit, inventory, keys and descript (String), so swapping two of them
     * still compiles.
     */
    public ProductDetailBean(String id, String name, int salePrice, int linePrice, String unit,
                             String inventory, String keys, String descript, int restrictionLimit,
                             int award, int salesCount, String thumb, String summary, int category,
                             List<String> buyNotesImgList, List<String> images, List<String> tags,
                             List<String> carouselImgThumbList, List<String> detailImgThumbList,
                             List<String> detailImgList, List<String> specification) {
        this.id = id;
        this.name = name;
        this.salePrice = salePrice;
        this.linePrice = linePrice;
        this.unit = unit;
        this.inventory = inventory;
        this.keys = keys;
        this.descript = descript;
        this.restrictionLimit = restrictionLimit;
        this.award = award;
        this.salesCount = salesCount;
        this.thumb = thumb;
        this.summary = summary;
        this.category = category;
        this.buyNotesImgList = buyNotesImgList;
        this.images = images;
        this.tags = tags;
        this.carouselImgThumbList = carouselImgThumbList;
        this.detailImgThumbList = detailImgThumbList;
        this.detailImgList = detailImgList;
        this.specification = specification;
    }
}
