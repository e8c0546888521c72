/*
 * Describes one payment channel option with its type, icon, available balance and whether it can
 * be used for the current order; Lombok adds accessors, equals and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class PayChannelEntity {
    private String name;
    private String value;
    private boolean recommend;
    private int type;
    private String icon;
    private int balance;        //可用余额
    private boolean canUseForThisPay;   //此订单中是否可用

    public PayChannelEntity(
            String name, String value, boolean recommend, int type, String icon,
            int balance, boolean canUseForThisPay
    ) {
        this.name = name;
        this.value = value;
        this.recommend = recommend;
        this.type = type;
        this.icon = icon;
        this.balance = balance;
        this.canUseForThisPay = canUseForThisPay;
    }
}
