/*
 * Holds one record of twelve fields, with Lombok generating accessors, equality, toString and a
 * constructor taking every field.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GuessHistoryEntity {
    private String id;
    private int type;
    private int status;
    private String selectingTime;
    private String huobiValue;
    private int categoryType;
    private long selectingTime2;
    private int winAward;
    private String optionValueStr;
    private String multiple;
    private long createTime2;
    private int spendAward;
}
