/*
 * Carries one page of received-packet history: page number, page size and a list of entry records,
 * all set through the constructor, with Lombok @Data adding accessors, equals, hashCode and
 * toString.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ReceivePackageHistoryEntity {
    private int pageNum;
    private int pageSize;
    private List<SubReceivePackageHistoryEntity> content;

    public ReceivePackageHistoryEntity(int pageNum, int pageSize, List<SubReceivePackageHistoryEntity> content) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.content = content;
    }

    @Data
    public class SubReceivePackageHistoryEntity {
        private String sendUserId;
        private String sendNickName;
        private String avatarUrl;
        private int category;
        private int beikeAmount;
        private long receiveTime;
        private String id;
    }

}
