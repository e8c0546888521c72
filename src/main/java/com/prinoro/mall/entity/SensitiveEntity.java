/*
 * Holds a single word, with @Data providing the getter, setter, equals, hashCode and toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class SensitiveEntity {

    private String word;

}
