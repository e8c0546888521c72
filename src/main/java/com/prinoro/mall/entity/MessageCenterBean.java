/*
 * Lombok data holder for a message centre: three count strings plus a list of MessageCenterItem
 * rows, each filled wholly through its constructor, with @Data adding getters, setters, equals,
 * hashCode and toString.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class MessageCenterBean {

    /**
     * These counts are held as strings, so callers format or parse them themselves.
     */
    private String logisticsInformSize;
    private String winningInformationSize;
    private String activeMessageSize;

    private List<MessageCenterItem> data;

    public MessageCenterBean(String logisticsInformSize, String winningInformationSize,
                             String activeMessageSize, List<MessageCenterItem> data) {
        this.logisticsInformSize = logisticsInformSize;
        this.winningInformationSize = winningInformationSize;
        this.activeMessageSize = activeMessageSize;
        this.data = data;
    }


    @Data
    public static class MessageCenterItem {
        private int imgUrl;
        private String title;
        private String message;
        private String date;
        private String jumpUrl;

        /**
         * Unlike the outer sizes, this count is a primitive int.
         */
        private int messageCount;
        private ImJoinGroupListEntity imJoinGroupListEntity;

        public MessageCenterItem(int imgUrl, String title, String message,
                                 String date, String jumpUrl, int messageCount, ImJoinGroupListEntity imJoinGroupListEntity) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.message = message;
            this.date = date;
            this.jumpUrl = jumpUrl;
            this.messageCount = messageCount;
            this.imJoinGroupListEntity = imJoinGroupListEntity;
        }
    }

}
