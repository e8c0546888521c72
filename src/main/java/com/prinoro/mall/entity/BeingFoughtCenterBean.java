/*
 * Mutable data holder used as the element type of BeingFoughtCenterDataBean's content list. @Data
 * also supplies a no-argument constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class BeingFoughtCenterBean {

    private String id;
    private String goodsThumbUrl;
    private String goodsName;
    private String goodsId;
    private String cycle;
    private long lotteryTime;
    private long currentTime;
    private long endTime;
    /**
     * Lombok names this boolean's accessors isFinishLoad() and setFinishLoad(), dropping the
     * repeated prefix.
     */
    private boolean isFinishLoad;
    private long selectingTime;
    private String nickName;
    private int windingNmuber;
    private int buyAmount;
}
