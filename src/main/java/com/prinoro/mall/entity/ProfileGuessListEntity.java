package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 个人主页 竞猜记录（分页）
 */
@Data
public class ProfileGuessListEntity {
    private int pageNum;
    private int pageSize;
    private int total;
    /**
     * 胜率
     */
    private String winRate;
    private List<GuessHistoryEntity> content;

    @Data
    public static class GuessHistoryEntity {
        /**
         * 1 待开奖 2 猜中 3 未猜中
         */
        private int status;
        private int winAward;
        private String multiple;
        private int categoryType;
        private String optionValueStr;
        /**
         * 秒
         */
        private long selectingTime2;
        private int spendAward;
        private String houbiValue;
    }
}
