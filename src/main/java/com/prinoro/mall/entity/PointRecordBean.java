/*
 * Holds one page of point records: the paging numbers plus that page's entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PointRecordBean {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<PointRecordDataBean> content;

    /**
     * Non-static inner class, so each entry needs an enclosing PointRecordBean instance.
     */
    @Data
    public class PointRecordDataBean {
        private String id;
        private String type;
        private int amount;
        private String createTime;
    }
}
