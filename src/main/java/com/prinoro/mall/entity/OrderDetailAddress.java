package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 订单详情(收货)地址Bean
 */
@Data
@AllArgsConstructor
public class OrderDetailAddress {
    /**
     * 收货人姓名
     */
    private String contactName;

    /**
     * 收货人手机号
     */
    private String contactNumber;

    /**
     * 省
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 区
     */
    private String county;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 邮政编码
     */
    private int postcode;
}
