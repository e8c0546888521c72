/*
 * Paging wrapper holding the page number, page size, total and one page of BeingFoughtCenterBean
 * items.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class BeingFoughtCenterDataBean {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<BeingFoughtCenterBean> content;

}
