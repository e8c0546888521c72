/*
 * Wraps a single pay id string, with Lombok accessors and a one-argument constructor.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PayIdEntity {
    private String payId;
}
