/*
 * Holds one page of exchange-goods orders: paging numbers plus a list of orders, each nesting its
 * goods and delivery address. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for every level.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/*
* 兑换商品订单列表实体类
* */
@Data
public class ExchangeGoodsOrderDataBean {

    private int pageNum;
    private int pageSize;
    private int total;
    private List<DataBean> content;

    @Data
    public class DataBean {

        private String orderId;
        private int quantity;
        private int awardAmount;
        private String exchangeTime;
        private int status;
        private GoodsBean goods;
        /**
         * The delivery address reuses the separate OrderDetailAddress type instead of a nested
         * class.
         */
        private OrderDetailAddress address;

        @Data
        public class GoodsBean {

            private String id;
            private String name;
            private String descript;
            private String thumb;
            private int type;
            private int category;
            private int exchangeAward;

        }

    }
}
