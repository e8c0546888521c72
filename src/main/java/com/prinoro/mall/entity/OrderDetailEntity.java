/*
 * Order detail record holding int money fields, close timing, the ordered product and the delivery
 * address; Lombok adds accessors and an all-arguments constructor whose parameters follow the
 * field order, so reordering fields changes its signature.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 *  订单详情Bean
 */
@Data
@AllArgsConstructor
public class OrderDetailEntity {


  /**
   *订单编号
   */
  private String orderId;

  /**
   *数量
   */
  private int quantity;

  /**
   *订单金额
   */
  private int orderAmount;

  /**
   *邮费
   */
  private int freight;

  /**
   *优惠
   */
  private int discountAmount;

  /**
   *应付款金额
   */
  private int shouldPayAmount;

  /**
   *实付款金额
   */
  private int actualPayAmount;

  /**
   *物流方式
   */
  private int logisticsMode;

  /**
   *备注
   */
  private String remark;

  /**
   * 订单状态
   */
  private String status;

  private ProductDetailEntity goods;

  /**
   * Receiver contact and location, kept as a separate OrderDetailAddress object.
   */
  private OrderDetailAddress address;

  /**
   *时间戳
   */
  private String timestamp;

  /**
   *下单时间
   */
  private String orderTime;

  /**
   *自动关闭秒
   */
  private long closeAfterSeconds;

  /**
   *自动结束时间
   */
  private long endTimeStamp;

  private int award;

  private int plusAward;
}
