package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 个人主页 抽奖/中奖记录（分页）
 */
@Data
public class ProfileDrawListEntity {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<DrawRecordSubBean> content;
}
