package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 消息列表的一条消息
 */
@Data
public class LogisticsInformationSubBean {
    private String title;
    private String content;
    private String createTime;
    private boolean read;
    private String bizType;
    private String bizParam;
    private int category;
    private String orderStatus;
    private String pic;
    private String goodsName;
    private String shareContent;
    private String thumbUrl;
    private String goodsId;
    private String cycle;
}
