/*
 * Carries one flag telling whether a balance payment succeeded; Lombok's getter is isSuccess().
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor//生成全参构造函数
public class BalancePayResultEntity {
    /**支付是否成功**/
    private boolean isSuccess;
}
