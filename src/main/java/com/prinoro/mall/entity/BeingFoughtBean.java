/*
 * Plain data holder for one product entry. Lombok @Data adds getters, setters, equals, hashCode
 * and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class BeingFoughtBean {

    private String productUrl;
    private String productName;
    private int countDownTime;
    private String winningName;
    private long closeAfterSeconds;
    private long endTimeStamp;

    public BeingFoughtBean(String productUrl, String productName, int countDownTime, String winningName, long closeAfterSeconds, long endTimeStamp) {
        this.productUrl = productUrl;
        this.productName = productName;
        this.countDownTime = countDownTime;
        this.winningName = winningName;
        this.closeAfterSeconds = closeAfterSeconds;
        this.endTimeStamp = endTimeStamp;
    }
}
