/*
 * Holds per-category message summaries for five categories (express, lottery, activity, system,
 * share): an int count for each, plus content and time strings. The system and share categories
 * carry both a time and a time-string field, while the other three carry only a time string.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString. Because an
 * explicit constructor is declared, no no-argument constructor is generated.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data

public class MessageTotalEntity {

    private int expressMessageTotal;
    private int lotteryMessageTotal;
    private int activityMessageTotal;
    private int sysMessageTotal;
    private int shareMessageTotal;
    private String sysMessageContent;
    private String sysMessageTime;
    private String shareMessageContent;
    private String shareMessageTime;
    private String sysMessageTimeStr;
    private String lotteryMessageTimeStr;
    private String activityMessageTimeStr;
    private String expressMessageTimeStr;
    private String expressMessageContent;
    private String activityMessageContent;
    private String lotteryMessageContent;

    /**
     * All sixteen arguments follow the field declaration order. Twelve of them are Strings, so
     * swapping two of them, such as a content and a time string, still compiles.
     */
    public MessageTotalEntity(int expressMessageTotal, int lotteryMessageTotal, int activityMessageTotal, int sysMessageTotal, int shareMessageTotal, String sysMessageContent, String sysMessageTime, String shareMessageContent, String shareMessageTime, String sysMessageTimeStr, String lotteryMessageTimeStr, String activityMessageTimeStr, String expressMessageTimeStr, String expressMessageContent, String activityMessageContent, String lotteryMessageContent) {
        this.expressMessageTotal = expressMessageTotal;
        this.lotteryMessageTotal = lotteryMessageTotal;
        this.activityMessageTotal = activityMessageTotal;
        this.sysMessageTotal = sysMessageTotal;
        this.shareMessageTotal = shareMessageTotal;
        this.sysMessageContent = sysMessageContent;
        this.sysMessageTime = sysMessageTime;
        this.shareMessageContent = shareMessageContent;
        this.shareMessageTime = shareMessageTime;
        this.sysMessageTimeStr = sysMessageTimeStr;
        this.lotteryMessageTimeStr = lotteryMessageTimeStr;
        this.activityMessageTimeStr = activityMessageTimeStr;
        this.expressMessageTimeStr = expressMessageTimeStr;
        this.expressMessageContent = expressMessageContent;
        this.activityMessageContent = activityMessageContent;
        this.lotteryMessageContent = lotteryMessageContent;
    }

    /**
     * The generated equals calls this, so a subclass instance can compare equal to a plain
     * instance.
     */
    public boolean canEqual(Object o) {
        return o instanceof MessageTotalEntity;
    }
}
