/*
 * Coupon data class whose generated constructor takes all fourteen fields in declaration order;
 * expiry is held both as the expireTime string and the expireTimeSeconds long, each set
 * separately.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EnableCouponsEntity {

    private String id;
    private int category;
    private int conditions;
    private int value;
    private String summary;
    private String pic;
    private String expireTime;
    private String name;
    private String classifyName;
    private int type;
    private String page;
    private long startTimeSeconds;
    private long expireTimeSeconds;
    private String plusBeike;

}
