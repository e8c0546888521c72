/*
 * Models a nested payload: a code and message plus a data object whose content carries the message
 * fields. Lombok supplies accessors, equality and toString for all three classes.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ImInfoEntity {
    private int code;
    private String message;
    private SubMessage data;

    /**
     * SubMessage and InnerMessage are non-static inner classes, so creating one directly needs an
     * enclosing ImInfoEntity instance.
     */
    @Data
    public class SubMessage {
        private String msgType;
        private InnerMessage content;
    }

    @Data
    public class InnerMessage {
        private String roomId;
        private long contentTime;
        private int msgCategory;
        private String msgContent;
        private String userId;
        private String id;
        private int userType;
        private String msgExtra;
        private String nickName;
        private String tag;
        private String circle;
        private int level;
        private String avatar;
        /**
         * Both lists stay null until assigned, because nothing initializes them.
         */
        private List<String> msgIdList;
        private List<String> reminderList;
        private String bgcolor;
        private String roomName;
    }
}
