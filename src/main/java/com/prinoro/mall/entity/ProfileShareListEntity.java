package com.prinoro.mall.entity;

/**
 * 个人主页 晒单（分页）：与晒单列表同样的分页数据
 */
public class ProfileShareListEntity extends BaskInSingleBean {
}
