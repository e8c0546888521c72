package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 群聊已读到的消息
 */
@Data
@AllArgsConstructor
public class ReadGroupMsgWrap {
    private String roomId;
    private String msgId;
}
