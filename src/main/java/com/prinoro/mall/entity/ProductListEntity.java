/*
 * Holds one page of ProductDetailEntity items, with the total element and page counts, the page
 * number and size, and the number of elements on this page.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ProductListEntity {
    private int totalElements;
    private int totalPages;
    private int number;
    private int size;
    private int numberOfElements;
    private List<ProductDetailEntity> content;
}
