/*
 * Holds one page of RecommendListBean items, along with the total count, page size and page
 * number.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ProductListContentBean {
    private int total;
    private int pageSize;
    private int pageNum;
    private List<RecommendListBean> content;
}
