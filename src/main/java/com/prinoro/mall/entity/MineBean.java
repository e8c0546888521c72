/*
 * Holds a user's photo, name, ID and two size strings, with Lombok @Data adding accessors, equals,
 * hashCode and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class MineBean {
    private String userPhoto;
    private String userName;
    private String userID;
    private String shellSize;
    private String balanceSize;

    public MineBean(String userPhoto, String userName, String userID, String shellSize, String balanceSize) {
        this.userPhoto = userPhoto;
        this.userName = userName;
        this.userID = userID;
        this.shellSize = shellSize;
        this.balanceSize = balanceSize;
    }
}
