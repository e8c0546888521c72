/*
 * Holds one page of balance records: page number, page size, total count, and that page's entries
 * in content.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BalanceRecordBean {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<BalanceRecordDataBean> content;



    /**
     * Non-static inner class, so each instance is tied to an enclosing BalanceRecordBean instance.
     */
    @Data
    public class BalanceRecordDataBean{

        private int status;
        private String type;
        private int amount;
        private String createTime;
        private int serviceCharge;
        private String cardNumber;
        private String reason;
    }
}
