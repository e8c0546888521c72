/*
 * Wraps a DrawJoiningSubListEntity list with int pageNum, pageSize and total; Lombok supplies
 * accessors.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class DrawJoiningListEntity {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<DrawJoiningSubListEntity> content;
}
