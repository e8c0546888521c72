package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;
import p1.c_2;

@Data
public class DrawRecordCountBean implements Serializable {

    /**
     * 未开奖
     */
    @c_2("1")
    public int one;
    /**
     * 中奖
     */
    @c_2("2")
    public int two;
    /**
     * 领取失效
     */
    @c_2("3")
    public int three;
    /**
     * 转赠失效
     */
    @c_2("4")
    public int four;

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
