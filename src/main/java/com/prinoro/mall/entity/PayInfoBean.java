/*
 * Holds the payment request fields as plain strings, covering merchant and order numbers, amount,
 * times, callback URLs, sign type and signature, plus a payUrl.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class PayInfoBean {

    /**
     * Field names keep snake_case, so Lombok generates accessors such as getCreate_ip and
     * setOrder_amt.
     */
    private String create_ip      ;//     :用户客户端IP
    private String store_id       ;
    private String pay_extra      ;
    private String goods_name     ;
    private String mer_no         ;
    private String create_time    ;
    private String sign           ;
    private String mer_key        ;
    private String expire_time    ;
    private String notify_url     ;
    private String product_code   ;
    private String jump_scheme    ;
    private String version        ;
    private String accsplit_flag  ;
    private String return_url     ;
    private String clear_cycle    ;
    /**
     * The amount is a String, so this class does no numeric parsing or range check.
     */
    private String order_amt      ;
    private String sign_type      ;
    private String mer_order_no   ;
    private String payUrl         ;
}
