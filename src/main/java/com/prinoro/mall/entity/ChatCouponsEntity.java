/*
 * Data holder for a coupon record, with accessors generated by Lombok.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ChatCouponsEntity {
    private String roomCouponId;
    private int couponCategory;
    private int couponConditions;
    private int value;
    private String summary;
    private String pic;
    private String expireTime;
    private String couponName;
    private String classifyName;
    private int type;
    private String page;
    private long startTimeSeconds;
    private long expireTimeSeconds;
    private int plusBeike;
}
