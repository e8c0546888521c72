/*
 * Lombok data holder pairing a status text and date with content and an image URL, all strings.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class LotteryResultBean {
    private String statusText;
    private String statusDate;
    private String content;
    private String imgUrl;

    /**
     * Because this constructor is declared, Lombok adds no no-argument constructor.
     */
    public LotteryResultBean(String statusText, String statusDate, String content, String imgUrl) {
        this.statusText = statusText;
        this.statusDate = statusDate;
        this.content = content;
        this.imgUrl = imgUrl;
    }
}
