/*
 * Serializable draw request carrying goods id, count and minutes; Lombok @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 抽奖发送的bean
 */
@Data
public class DrawReqBean implements Serializable {
    private String goodsId;
    private int number;
    private String minutes;

    public DrawReqBean(String goodsId, int number, String minutes) {
        this.goodsId = goodsId;
        this.number = number;
        this.minutes = minutes;
    }
}
