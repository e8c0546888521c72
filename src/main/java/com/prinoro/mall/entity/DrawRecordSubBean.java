package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawRecordSubBean {
    private String goodsName; // 商品名称
    private String goodsThumb;
    private int cycle;// 周期
    private String joinTime; // 参与时间
    private String valueTime; //揭晓时间
    private int valueCountDown;// 开奖倒计时
    private String lotteryTime; // 实际开奖时间
    private String lotteryNumber; // 开奖号码
    private int amount;// 订单金额
    private String checkCode; // 核对码
    private int status;//状态
    private long endTime;//开奖时间，倒计时
    private int totalNumber; // 中奖需要 kt总数量
    private int listStatus; //列表状态
    private String periodId;//区分是哪期
    private String orderId;
    private String goodsId;
    private String id;

    private String expireTime;

    private boolean shareFlag;//是否已分享

    /**
     * Lombok drops the "is" prefix for boolean fields, so accessors are isFetchLatestInfo() and
     * setFetchLatestInfo(); the two flags below follow suit.
     */
    private boolean isFetchLatestInfo; // 请求最新订单状态
    private boolean isFetched; // 是否已经缓存列表数据
    private boolean isReqLatestStatus; //列表倒计时走完是否请求过最新轮询数据
}
