/*
 * Serializable value object for one entry of a user's shared orders. Lombok @Data adds accessors,
 * equals, hashCode and toString over every field, and @AllArgsConstructor adds a constructor
 * taking all 24 fields in declaration order.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 随香购 我的晒单 数据
 */
@Data
@AllArgsConstructor
public class MineBaskInSingleBean implements Serializable {
    /**
     * Field order here fixes the generated constructor's parameter order, so moving or inserting a
     * field shifts every positional call.
     */
    private String goodsId;
    private String id;
    private String amount;
    private String userId;
    private String shareContent;
    private String createTime;
    private String nickName;
    private String avatar;
    private String name;
    private String thumbUrl;
    private String statusText;
    private String reason;
    private int status;
    private List<String> shareImgThumbUrl;
    private List<String> shareImgAttachUrl;
    private String province;
    private String city;
    private String huobiValue;
    private String cycle;
    private int latestCycle;
    private String createTimeStr;
    private int level;
    private String circle;
    private String tag;

}
