/*
 * Holds the full detail of one exchange order as plain data: the order's own fields plus nested
 * goods, delivery address and virtual card objects. Lombok @Data generates accessors, equals,
 * hashCode and toString, but adds no constructor because one is written explicitly. The three
 * nested classes are inner (non-static), so each instance must be created through an existing
 * outer bean, as in bean.new GoodsInfo(), and then attached with its setter. One workable order is
 * to build the outer bean with null nested values first, then create and set each nested object.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ExchangeOrderDetailBean {
    //订单id
    private String orderId;
    //订单状态
    private int status;
    //兑换时间
    private String exchangeTime;
    //惊喜抽奖号
    private String lotteryNumber;
    //开奖时间
    private String lotteryTime;
    //完成时间
    private String finishedTime;
    //订单核验码
    private String checkCode;
    //商品实例
    @Data
    public class GoodsInfo {
        //id
        private String id;
        //商品类型
        private int type;
        //商品名称
        private String name;
        //商品描述
        private String descript;
        //总劵面值
        private String linePrice;
        //商品总数
        private String totalNumber;
        //缩略图url
        private String thumb;
    }
    //商品
    private GoodsInfo goods;
    //地址
    @Data
    public class AddressInfo {
        //省
        private String province;
        //市
        private String city;
        //县
        private String county;
        //地址
        private String address;
        //邮编
        private String postcode;
        //联系人
        private String contactName;
        //联系电话
        private String contactNumber;
    }
    private AddressInfo address;
    //虚拟卡信息
    @Data
    public class VirtualCard {
        //卡密
        private String number;
        //水印
        private String key;
    }
    private VirtualCard virtualCard;

    /**
     * Copies all ten arguments into their fields without any checks, so nested objects passed as
     * null stay null until their setters are called.
     */
    public ExchangeOrderDetailBean(String orderId, int status, String exchangeTime, String lotteryNumber, String lotteryTime, String finishedTime, String checkCode, GoodsInfo goods, AddressInfo address, VirtualCard virtualCard) {
        this.orderId = orderId;
        this.status = status;
        this.exchangeTime = exchangeTime;
        this.lotteryNumber = lotteryNumber;
        this.lotteryTime = lotteryTime;
        this.finishedTime = finishedTime;
        this.checkCode = checkCode;
        this.goods = goods;
        this.address = address;
        this.virtualCard = virtualCard;
    }
}
