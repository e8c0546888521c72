/*
 * Order-list row keeping price, count and dates as strings, with an int status and a long end
 * time; Lombok adds accessors and an all-arguments constructor.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 订单Bean
 */
@Data
@AllArgsConstructor
public class OrderBean {

    // 订单状态
    private int status;
    // 产品名称
    private String productName;
    // 产品价格
    private String price;
    // 数量
    private String count;
    // 订单编号
    private String orderId;
    // 下单时间
    private String orderDate;
    // 剩余支付时间
    private String payRemainDate;

    /**
     * 图片地址
     */
    private String cover;


    private long endTime;

}
