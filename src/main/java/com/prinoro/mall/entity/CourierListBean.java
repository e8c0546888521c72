/*
 * Pairs time and status strings, set by the sole constructor and changeable through Lombok
 * setters.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CourierListBean {
    private String time;
    private String status;

    public CourierListBean(String time, String status) {
        this.time = time;
        this.status = status;
    }
}
