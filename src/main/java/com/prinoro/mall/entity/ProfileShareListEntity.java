package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 个人主页 晒单（分页）
 */
@Data
public class ProfileShareListEntity {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<MineBaskInSingleBean> content;
}
