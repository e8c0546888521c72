/*
 * Models a popup message response: a status code, message text and a SubMessage payload, plus
 * nested shapes for prize-win and expiring-coupon extra data. Lombok @Data generates accessors,
 * equals, hashCode and toString for each class.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 弹窗信息实体
 */
@Data
public class MessageDialogEntity {

    private int code;
    private String message;
    private SubMessage data;

    /**
     * Lombok's generated equals calls the other object's canEqual, so two objects compare equal
     * only if each accepts the other's type.
     */
    public boolean canEqual(Object o) {
        return o instanceof MessageDialogEntity;
    }

    //移动端实现弹窗信息
    @Data
    public class SubMessage {
        /**
         * SubMessage, like the other nested classes, is non-static, so each instance needs an
         * enclosing MessageDialogEntity.
         */
        private String id;
        private int popupType;
        private String popupName;
        private int shutEvent;
        private long updateTime;
        private int sort;
        private String routeValue;
        private int androidType;
        private String androidUrl;
        private String imgUrl;
        private String extraParams;
        private String androidRoute;

        public boolean canEqual(Object o) {
            return o instanceof SubMessage;
        }
    }

    //中奖弹窗
    @Data
    public class WinExtraData {

        private String content;
        private String dateTime;
        private String title;

        public boolean canEqual(Object o) {
            return o instanceof WinExtraData;
        }
    }

    //过期卷提示
    @Data
    public class ExpireExtraData {

        private String summary;
        private String dateTime;
        private String title;
        private String name;
        private int conditions;
        private int value;
        private String page;
        private int type;
        private int category;
        private String plusBeike;

        public boolean canEqual(Object o) {
            return o instanceof ExpireExtraData;
        }
    }

}
