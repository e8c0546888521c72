/*
 * Option for a draw time choice: display text, countdown text and an extra time value, set through
 * the all-arguments constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawTimeChooseBean {
    private String afterTime;  //显示多少时间后开奖
    private String minutes; // 倒计时显示
    private long extraTime;

    public DrawTimeChooseBean(String afterTime, String minutes, long extraTime) {
        this.afterTime = afterTime;
        this.minutes = minutes;
        this.extraTime = extraTime;
    }

}
