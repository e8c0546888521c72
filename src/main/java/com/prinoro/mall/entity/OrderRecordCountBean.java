package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;
import p1.StatusCode;

@Data
public class OrderRecordCountBean implements Serializable {
    /**
     * 待支付
     */
    @StatusCode(value = "0")
    public int unPay;
    /**
     * 待发货
     */
    @StatusCode(value = "50")
    public int unDeliver;
    /**
     * 待收货
     */
    @StatusCode(value = "80")
    public int send;

    /**
     * Arguments follow field order: unPay, unDeliver and send, tagged status codes 0, 50 and 80.
     */
    public OrderRecordCountBean(int unPay, int unDeliver, int send) {
        this.unPay = unPay;
        this.unDeliver = unDeliver;
        this.send = send;
    }
}
