/*
 * Holds one draw-history record as a Lombok data class, which supplies accessors, equals, hashCode
 * and toString for its ten fields.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ChatDrawHistoryEntity {
    private String id;
    private int cycle;
    private String goodsName;
    private String imgUrl;
    private int status;
    private int windingNumber;
    private long lotteryTime;
    private int drawCount;
    private String bizType;
    private String bizParam;

    /**
     * Arguments map one-to-one onto the fields in declaration order; because this constructor
     * exists, Lombok generates no no-argument one.
     */
    public ChatDrawHistoryEntity(String id, int cycle, String goodsName, String imgUrl, int status, int windingNumber, long lotteryTime, int drawCount, String bizType, String bizParam) {
        this.id = id;
        this.cycle = cycle;
        this.goodsName = goodsName;
        this.imgUrl = imgUrl;
        this.status = status;
        this.windingNumber = windingNumber;
        this.lotteryTime = lotteryTime;
        this.drawCount = drawCount;
        this.bizType = bizType;
        this.bizParam = bizParam;
    }
}
