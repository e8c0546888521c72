/*
 * Holds one page of wish-list items with its paging numbers; Lombok's @Data generates accessors,
 * equals and hashCode.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class MyWishListEntity {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<MyWishSubListEntity> content;

    public boolean canEqual(Object o) {
        return o instanceof MyWishListEntity;
    }
}
