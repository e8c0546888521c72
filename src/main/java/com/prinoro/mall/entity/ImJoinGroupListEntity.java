package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 已加入的群聊
 */
@Data
public class ImJoinGroupListEntity {
    private String roomId;
    private String roomName;
    private String latestMsg;
    private String latestMsgId;
    private long latestMsgTime;
    private int unReadCount;
    /**
     * 免打扰 1是 0否
     */
    private int doNotDisturb;
    private String bgcolor;
    /**
     * 是否有人@我
     */
    private boolean hasReminderMsgUnRead;
}
