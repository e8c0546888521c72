package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Constructor arguments follow field order: id, name, pic.
 */
@Data
@AllArgsConstructor
public class WechatServiceBean {

    /**
     * id : 399f179f54c6f45949a08d7060bcc161
     * name : 客服名称
     * pic : 头像地址
     */

    private String id;
    private String name;
    private String pic;

}
