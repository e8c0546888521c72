/*
 * Holds three order counts that Gson fills from a JSON object whose keys are "0", "50" and "80",
 * as mapped by @SerializedName.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class OrderRecordCountBean implements Serializable {
    /**
     * 待支付
     */
    @SerializedName(value = "0")
    public int unPay;
    /**
     * 待发货
     */
    @SerializedName(value = "50")
    public int unDeliver;
    /**
     * 待收货
     */
    @SerializedName(value = "80")
    public int send;

    /**
     * Because this constructor is declared explicitly, no no-argument constructor exists.
     */
    public OrderRecordCountBean(int unPay, int unDeliver, int send) {
        this.unPay = unPay;
        this.unDeliver = unDeliver;
        this.send = send;
    }
}
