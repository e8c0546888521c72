/*
 * Plain mutable red-packet settings bean, with @Data adding accessors and a no-arg constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class RedPacketBean {
    private int redPacketCategory;
    private String context;
    private int amount;
    private int total;
    private int singleValue;
}
