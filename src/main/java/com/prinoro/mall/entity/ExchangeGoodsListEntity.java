/*
 * Holds one page of exchange goods: paging counts plus content rows.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 兑换商品列表
 */
@Data
public class ExchangeGoodsListEntity {

    private int total;
    private int pageSize;
    private int pageNum;
    private List<DataEntity> content;

    /**
     * Each row keeps only six summary fields, named like their detail counterparts.
     */
    @Data
    public static class DataEntity {
        private String id;
        private String name;
        private String descript;
        private int exchangeAward;
        private int salesCount;
        private String thumb;
    }
}
