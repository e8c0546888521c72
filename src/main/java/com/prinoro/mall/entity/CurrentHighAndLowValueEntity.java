/*
 * String value and valueTime with a long sysTime, filled by the one constructor, Lombok adding
 * accessors.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CurrentHighAndLowValueEntity {
    private String value;
    private String valueTime;
    private long sysTime;

    public CurrentHighAndLowValueEntity(String value, String valueTime, long sysTime) {
        this.value = value;
        this.valueTime = valueTime;
        this.sysTime = sysTime;
    }
}
