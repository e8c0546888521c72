/*
 * Flat record of twelve fields for one entry, filled by a single all-arguments constructor, with
 * Lombok @Data adding accessors and equality.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawGoodRecordSubListEntity {
    private String id;
    private int amount;
    private String createTime;
    private String nickName;
    private String province;
    private String city;
    private String avatar;
    private String cycle;
    private String periodId;
    private int level;
    private String circle;
    private String tag;

    /**
     * Arguments map to fields by position and most are Strings, so swapping two of them still
     * compiles; amount and level are the only ints, in second and tenth place.
     */
    public DrawGoodRecordSubListEntity(String id, int amount, String createTime, String nickName, String province, String city, String avatar, String cycle, String periodId, int level, String circle, String tag) {
        this.id = id;
        this.amount = amount;
        this.createTime = createTime;
        this.nickName = nickName;
        this.province = province;
        this.city = city;
        this.avatar = avatar;
        this.cycle = cycle;
        this.periodId = periodId;
        this.level = level;
        this.circle = circle;
        this.tag = tag;
    }
}
