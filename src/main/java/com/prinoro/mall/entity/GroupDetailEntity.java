/*
 * Serializable record of a group's details, with Lombok accessors and a constructor taking all
 * seven fields in declaration order.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GroupDetailEntity implements Serializable {

    private String id;
    private String roomName;
    private String notice;
    private int userCount;
    private boolean isAllMute;
    private boolean isYourMute;
    private int doNotDisturb;
}
