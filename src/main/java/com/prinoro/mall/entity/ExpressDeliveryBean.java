/*
 * Holds a delivery contact as three plain strings with Lombok accessors; the three-argument
 * constructor is the only one.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ExpressDeliveryBean {
    //联系人
    private String name;
    //联系电话
    private String phone;
    //地址
    private String address;

    public ExpressDeliveryBean(String name, String phone, String address) {
        this.name = name;
        this.phone = phone;
        this.address = address;
    }
}
