/*
 * Text paired with a long timestamp; the explicit constructor means Lombok generates no
 * no-argument constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ConversationBean {
    private String content;
    private long timeStamp;

    public ConversationBean(String content, long timeStamp) {
        this.content = content;
        this.timeStamp = timeStamp;
    }
}
