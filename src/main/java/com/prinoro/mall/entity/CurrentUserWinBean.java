/*
 * Carries buyAmount, status, windingNmuber and a lottery flag, all set by one constructor.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Implementing Serializable allows Java serialization, and every field is a String or boolean, so
 * no field type prevents it.
 */
@Data
public class CurrentUserWinBean implements Serializable {
    private String buyAmount;
    private String status;
    private String windingNmuber;
    private boolean lottery;

    public CurrentUserWinBean(String buyAmount, String status, String windingNmuber, boolean lottery) {
        this.buyAmount = buyAmount;
        this.status = status;
        this.windingNmuber = windingNmuber;
        this.lottery = lottery;
    }

}
