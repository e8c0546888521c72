/*
 * Three integer figures for a withdrawal balance check, each exposed through Lombok accessors.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CheckWithdrawBalanceEntity {

    /**
     * applyAmount : 0
     * serviceCharge : 0
     * serviceChargeRate : 0
     */

    private int applyAmount;
    private int serviceCharge;
    private int serviceChargeRate;

}
