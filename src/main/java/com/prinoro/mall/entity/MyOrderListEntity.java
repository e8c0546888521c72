/*
 * Holds one page of orders with its paging numbers; Lombok's @Data generates accessors, equals and
 * hashCode.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class MyOrderListEntity {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<MyOrderListSubEntity> content;

    public boolean canEqual(Object o) {
        return o instanceof MyOrderListEntity;
    }
}
