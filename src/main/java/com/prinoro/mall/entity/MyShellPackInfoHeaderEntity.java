/*
 * Holds a user's profile fields and totals as plain data. @AllArgsConstructor gives the only
 * constructor, taking all eight fields in declared order.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MyShellPackInfoHeaderEntity {

    private String userId;
    private String nickName;
    private String avatarUrl;
    private int totalBeike;
    private int packetCount;
    private String tag;
    private String circle;
    private int level;

    public boolean canEqual(Object o) {
        return o instanceof MyShellPackInfoHeaderEntity;
    }
}
