/*
 * Holds a product category's name and id.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ProductCategoryEntity {
    private String name;
    private String id;
}
