/*
 * Holds the result of fetching a chat coupon, made of a status code, a message and one nested
 * coupon record, with Lombok generating accessors, equality, toString and all-fields constructors.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GetChatCouponsEntity {

    private GetChatCouponsEntity.SubGetChatCouponsEntity coupon;
    private int code;
    private String msg;

    /**
     * This inner class is not static, so each coupon is created through an enclosing instance, and
     * its constructor takes every field in declaration order.
     */
    @Data
    @AllArgsConstructor
    public class SubGetChatCouponsEntity {

        private String id;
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
        private int pageType;
        /**
         * 优惠券开始使用时间
         */
        private long startTimeSeconds;
        /**
         * 优惠券有效期至
         */
        private long expireTimeSeconds;

        /**
         * 优惠券是否可加价贝壳购买
         */
        private int plusBeike;
    }
}
