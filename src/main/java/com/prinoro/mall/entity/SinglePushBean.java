/*
 * Holds one push message's image URL, date and text.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 单条推送消息
 */
@Data
public class SinglePushBean {
    private String imgUrl;
    private String date;
    private String msg;

    public SinglePushBean(String imgUrl, String date, String msg) {
        this.imgUrl = imgUrl;
        this.date = date;
        this.msg = msg;
    }
}
