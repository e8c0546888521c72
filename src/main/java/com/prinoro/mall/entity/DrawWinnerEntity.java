/*
 * Mutable winner record with Lombok-generated accessors, equals, hashCode and toString; with no
 * constructor annotation it is built through the implicit no-argument constructor and setters.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawWinnerEntity {

    private String id;
    private String periodId;
    private String nickName;
    private int amount;
    private int rmaining;
    private String createTime;
    private String selectingTime;
    private int windingNmuber;
    private String province;
    private String city;
    private String buyAmount;
    private String avatar;
    private String userId;
    private int level;
    private String circle;
    private String tag;
}
