/*
 * Lombok @Data holder for an id, fund amount and shell amount.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class MineInfoBean {
    private String  id;
    private int fundAmount;
    private String shellAmount;

}
