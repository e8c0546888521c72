package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 消息列表（分页）
 */
@Data
public class MessageListEntity {
    private int pageNum;
    private int pageSize;
    private int total;
    private List<LogisticsInformationSubBean> content;
}
