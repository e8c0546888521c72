/*
 * Plain data holder for one list entry. Lombok's @Data generates accessors, equals, hashCode and
 * toString from its four fields.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class MineListBean {

    private int imgUrl;
    private String name;
    private int size;
    private String jumpUrl;


    /**
     * Fields stay at their defaults: 0 for the ints, null for the strings.
     */
    public MineListBean() {

    }

    public MineListBean(int imgUrl, String name, int size, String jumpUrl) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.size = size;
        this.jumpUrl = jumpUrl;
    }

    public boolean canEqual(Object o) {
        return o instanceof MineListBean;
    }
}
