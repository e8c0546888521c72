package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 晒单列表（分页）
 */
@Data
public class BaskInSingleBean {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<MineBaskInSingleBean> content;
}
