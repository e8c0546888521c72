/*
 * Serializable order record of amounts, goods and address ids, delivery options, status and time,
 * with Lombok-generated accessors.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

@lombok.Data
public class OrderEntity implements Serializable {
    private String orderId;
    private int orderAmount;
    private int freight;
    private int discountAmount;
    private int shouldPayAmount;
    private int actualPayAmount;
    private String goodsId;
    private String addressId;
    private int transport;
    private int logisticsMode;
    private String remark;
    private int status;
    private String orderTime;
    /**
     * Lombok names this boolean's accessors isFree() and setFree().
     */
    private boolean isFree;
}
