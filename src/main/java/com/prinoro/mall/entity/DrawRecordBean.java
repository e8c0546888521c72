/*
 * Wraps one page of draw records: the page number, the page size, the overall total and that
 * page's entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class DrawRecordBean {


    private int pageNum;
    private int pageSize;
    private int total;
    private List<DrawRecordSubBean> content;

    public boolean canEqual(Object o) {
        return o instanceof DrawRecordBean;
    }
}
