/*
 * Draw period status: counts, timestamps, winning number and a nested price record; @Data
 * generates accessors and equality for both classes.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawStatusEntity {

    private String periodId; //期id
    private int cycle;//周期
    private int amount;//总次数
    private int rmaining; //剩余次数
    private long createTime;//创建时间
    private long selectingTime;//摇号时间
    private long currentTime;   // 当前时间
    private String lotteryTime; //开奖时间
    private String windingNmuber; //中奖号码
    private int status;//状态
    private InfoData huobiKline;
    private boolean currentUserJoin; //当前用户是否参与

    /**
     * Non-static inner class, so each InfoData belongs to an enclosing entity.
     */
    @Data
    public class InfoData {
        private String highValue;
        private String lowValue;
        private String value;
    }
}
