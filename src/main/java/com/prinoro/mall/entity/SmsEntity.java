/*
 * Holds the message id of an SMS result, and Lombok generates its getter and setter.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 短信结果对象
 */
@Data
public class SmsEntity {
    private String msgId;
}
