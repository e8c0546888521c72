/*
 * Holds one consumption-code list row for a product: a step number, two time strings, product URL
 * and name, and two shell strings. Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 随香购 我的 消费码 列表
 */
@Data
public class MineCodeBean {
    private int stepNumber;
    private String buyTime;
    private String valuesTime;
    private String joiningTogetherSeveralValue;
    private String productUrl;
    private String productName;
    private String productShell;
    private String productAfterShell;

    public MineCodeBean(int stepNumber, String buyTime, String valuesTime, String joiningTogetherSeveralValue, String productUrl, String productName, String productShell, String productAfterShell) {
        this.stepNumber = stepNumber;
        this.buyTime = buyTime;
        this.valuesTime = valuesTime;
        this.joiningTogetherSeveralValue = joiningTogetherSeveralValue;
        this.productUrl = productUrl;
        this.productName = productName;
        this.productShell = productShell;
        this.productAfterShell = productAfterShell;
    }
}
