/*
 * Message-only bean whose explicit no-argument constructor leaves message null until it is set.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class EmptyBean {
    public EmptyBean(){}
    private String message;
}
