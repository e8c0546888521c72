package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述：BankCardEntity
 */
@Data
public class BankCardEntity implements Serializable {
    /**
     * id
     */
    private String id;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 姓名
     */
    private String cardName;
    /**
     * 手机号
     */
    private String cardMobile;
    /**
     * 银行卡号
     */
    private String cardNumber;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 分行
     */
    private String bankDept;
    /**
     * 创建日期
     */
    private String createTime;
}
