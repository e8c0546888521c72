/*
 * Pairs a draw ID with its number string; Lombok's @Data supplies the accessors and equality.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class DrawNumberListEntity {

    //抽签ID
    private String id;
    //签号
    private String number;

    public boolean canEqual(Object o) {
        return o instanceof DrawNumberListEntity;
    }
}
