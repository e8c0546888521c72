/*
 * One page of group guess history; Lombok generates accessors, equals, hashCode and toString, plus
 * a constructor taking page number, page size and content in that order.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GroupGuessHistoryEntity {

    private int pageNum;
    private int pageSize;
    private List<SubGroupGuessHistoryEntity> content;


    @Data
    public class SubGroupGuessHistoryEntity {

        private String id;
        private int type;
        private int status;
        private int categoryType;
        private String selectingTime;
        private long selectingTime2;
        private int winAward;
        private String huobiValue;
        private String optionValueStr;
        private String multiple;
        private long createTime2;
        private int spendAward;
    }
}
