package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Constructor arguments follow field order, so swapping two String fields still compiles but swaps
 * their values.
 */
@Data
@AllArgsConstructor
public class ZoneListBean {

    /**
     * id : 9c5d25ee14a950cc5e896183094a1b28
     * name : 五分钟得手机
     * summary : 活动规则及玩法内容
     * type : 2
     * page : {"pageType":"product","pageId":"373b0925bf64fcc746be8ca9ed474d9a","name":"23"}
     * remark : xx
     * thumb : 图片地址
     * thumbUrl : 31
     */

    private String id;
    private String name;
    private String summary;
    private int type;
    /**
     * Holds the page JSON as raw text.
     */
    private String page;
    private String remark;
    private String thumb;
    private String thumbUrl;

}
