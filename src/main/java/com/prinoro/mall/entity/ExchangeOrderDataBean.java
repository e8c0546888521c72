/*
 * One page of exchange orders: paging numbers plus ExchangeOrderListBean entries.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class ExchangeOrderDataBean {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<ExchangeOrderListBean> content;


}
