/*
 * Holds one page of sent-packet history: page number, page size and an entry list set by the
 * constructor, with @Data accessors.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class SendPackageHistoryEntity {
    private int pageNum;
    private int pageSize;
    private List<SubSendPackageHistoryEntity> content;

    public SendPackageHistoryEntity(int pageNum, int pageSize, List<SubSendPackageHistoryEntity> content) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.content = content;
    }

    @Data
    public class SubSendPackageHistoryEntity {
        private int category;
        private int total;
        private int amount;
        private long createTime;
        private int pickedNum;
        /**
         * Lombok names this boolean's accessors isAllPicked() and setAllPicked(), so the setter
         * drops the "is" prefix.
         */
        private boolean isAllPicked;
        private String id;
    }

}
