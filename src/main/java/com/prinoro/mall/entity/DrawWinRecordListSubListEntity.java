/*
 * Lombok data class for one winning-record row; the generated constructor takes all thirteen
 * fields in declaration order, so reordering fields changes its argument order.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DrawWinRecordListSubListEntity {

    private String id;
    private int amount;
    private String nickName;
    private String province;
    private String city;
    private String cycle;
    private String lotteryTime;
    private String windingNumber;
    private String avatar;
    /**
     * A long here, while DrawWinnerEntity keeps selectingTime as a String.
     */
    private long selectingTime;
    private int level;
    private String circle;
    private String tag;
}
