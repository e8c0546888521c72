/*
 * Wraps a single boolean existence result, with accessors from Lombok.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class CheckExistEntity {

    /**
     * result : true
     */
    private boolean result;

}
