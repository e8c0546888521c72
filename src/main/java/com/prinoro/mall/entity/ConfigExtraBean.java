/*
 * Extra configuration values; Lombok keeps the underscores in accessor names, e.g.
 * getAndroid_qa_flag().
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ConfigExtraBean {
    private String android_invite_url;//邀请页前往下载的地址
    private String android_qa_url;//问答页前往添加地址

    private int android_qa_flag;
    private int test;

}
