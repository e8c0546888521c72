/*
 * Three integer results of a shell-package check, filled in together through the constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CheckShellPackageEntity {

    /**
     * resultCode : 1
     * redPacketValue : 300
     * isHit : 1
     */

    private int resultCode;
    private int redPacketValue;
    private int isHit;

    /**
     * Because this constructor is declared, Lombok adds no no-argument one.
     */
    public CheckShellPackageEntity(int resultCode, int redPacketValue, int isHit) {
        this.resultCode = resultCode;
        this.redPacketValue = redPacketValue;
        this.isHit = isHit;
    }
}
