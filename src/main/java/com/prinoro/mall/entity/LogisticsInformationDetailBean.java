package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 物流详情
 */
@Data
public class LogisticsInformationDetailBean {
    private String number;
    private String logo;
    private String type;
    private GoodsBean goods;
    private List<CourierListBean> list;

    @Data
    public static class GoodsBean {
        private String thumb;
        private String name;
    }
}
