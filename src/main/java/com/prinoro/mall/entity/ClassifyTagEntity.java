/*
 * Serializable tag with an id, an integer type and a name, with Lombok accessors.
 */
package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClassifyTagEntity implements Serializable {
    private String id;
    private int tagType;
    private String tagName;
}
