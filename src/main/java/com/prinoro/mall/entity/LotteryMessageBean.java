/*
 * Lombok-generated accessors expose one page of records: paging counters and a list of InfoData
 * entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class LotteryMessageBean {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<InfoData> content;


    @Data
    public class InfoData {
        private String id;
        private String nickName;
        private String goodsName;
        private long wonTime;
        private String thumbUrl;

        private String page;
        private String type;

        private String totalNumber;
    }
}
