/*
 * Holds one push message's image URL, name and text, all set together through the constructor,
 * while Lombok adds the accessors.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 单条推送消息
 */
@Data
public class SinglePushDetailBean {
    private String imgUrl;
    private String name;
    private String msg;

    public SinglePushDetailBean(String imgUrl, String name, String msg) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.msg = msg;
    }
}
