/*
 * Carries the summary of one exchange order for a list view as flat fields, with Lombok @Data
 * accessors, equals, hashCode and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ExchangeOrderListBean {

    //订单状态
    private int status;

    // 分享标志
    private int shareFlag;

    private String id;

    private String exchangeTime;

    private String goodsName;

    // 劵面值
    private int linePrice;

    private int totalNumber;

    private String thumbUrl;

    private String checkCode;


    public ExchangeOrderListBean(int status, int shareFlag, String id, String exchangeTime, String goodsName, int linePrice, int totalNumber, String thumbUrl, String checkCode) {
        this.status = status;
        this.shareFlag = shareFlag;
        this.id = id;
        this.exchangeTime = exchangeTime;
        this.goodsName = goodsName;
        this.linePrice = linePrice;
        this.totalNumber = totalNumber;
        this.thumbUrl = thumbUrl;
        this.checkCode = checkCode;
    }
}
