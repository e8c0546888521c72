/*
 * Carries one page of group draw history: the page number, the page size and that page's entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GroupDrawHistoryEntity {

    private int pageNum;
    private int pageSize;
    private List<SubGroupDrawHistoryEntity> content;

    @Data
    public class SubGroupDrawHistoryEntity {

        private String id;
        private int cycle;
        private String goodsName;
        private String imgUrl;
        private int status;
        private int windingNumber;
        private String lotteryTime;
        private int drawCount;
    }
}
