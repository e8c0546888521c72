/*
 * Holds draw record counts per status; Gson's @SerializedName maps the JSON keys "1" through "4"
 * to the fields one through four.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DrawRecordCountBean implements Serializable {

    /**
     * 未开奖
     */
    @SerializedName("1")
    public int one;
    /**
     * 中奖
     */
    @SerializedName("2")
    public int two;
    /**
     * 领取失效
     */
    @SerializedName("3")
    public int three;
    /**
     * 转赠失效
     */
    @SerializedName("4")
    public int four;

    /**
     * Sets all four counts at once; because this constructor exists, Lombok adds no no-argument
     * constructor.
     */
    public DrawRecordCountBean(int one, int two, int three, int four) {
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    public boolean canEqual(Object o) {
        return o instanceof DrawRecordCountBean;
    }
}
