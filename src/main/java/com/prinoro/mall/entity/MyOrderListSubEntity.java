/*
 * Holds one order from an order list: ids, amounts, status, times and the nested goods and
 * address. Lombok's @Data supplies accessors and equality.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyOrderListSubEntity implements Serializable {

    private String orderId;
    private int orderAmount;
    private int freight;
    private int discountAmount;
    private int shouldPayAmount;
    private int actualPayAmount;
    private String goodsId;
    private String addressId;
    private int transport;
    private int logisticsMode;
    private String remark;
    private String status;
    private int quantity;
    private String orderTime;
    private long orderTimestamp;
    private long endTimeStamp;
    private long closeAfterSeconds;
    /**
     * Java serialization of this object fails if a non-null goods or address value is not itself
     * Serializable.
     */
    private ProductDetailEntity goods;
    private OrderDetailAddress address;

    public boolean canEqual(Object o) {
        return o instanceof MyOrderListSubEntity;
    }
}
