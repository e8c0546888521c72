/*
 * Carries one row of a draw participation list, with amounts, timestamps, participant profile and
 * location, and draw-state flags; Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawJoiningSubListEntity {

    //ID
    private String id;
    private String cycle;
    //所需数量
    private int amount;
    //剩余数量
    private int rmaining;
    //开奖时间
    private long selectingTime;
    //创建时间
    private long createTime;
    private int periodTime;
    //当前时间
    private long currentTime;
    //参与名称
    private String nickName;
    //参与头像
    private String avatar;
    //所在省份
    private String province;
    //所在城市
    private String city;
    //结束时间
    private long endTimeStamp;
    //是否已经开奖
    private boolean isFinish;
    //参与总数
    private int total;
    /**
     * Lombok names this getter isStepThree() and setter setStepThree(), as it does with isFinish.
     */
    private boolean isStepThree;
    //是否已经参与
    private boolean currentUserJoin;
    //用户等级
    private int level;
    //圈层名称
    private String circle;
    //标签名称
    private String tag;

    public boolean canEqual(Object o) {
        return o instanceof DrawJoiningSubListEntity;
    }
}
