/*
 * Serializable user address record. Lombok's @Data generates its accessors, equals, hashCode and
 * toString, and @AllArgsConstructor adds a constructor taking all ten fields in declaration order.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 ** 描述：AddressBean
 */
@Data
@AllArgsConstructor
public class AddressBean implements Serializable {

    /**
     * id
     */
    private String id;
    private String userId;
    /**
     * 收件人
     */
    private String truename;
    private String addTel;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区县
     */
    private String county;
    /**
     * 详细地址
     */
    private String address;
    private int postcode;
    /**
     * For this boolean field, Lombok names the getter isIfDefault().
     */
    private boolean ifDefault;

}
