/*
 * Carries one shell red packet: who sent it, its content, its shell amount and total, and whether
 * it is fully picked or expired, with the picked entries nested as SubShellPackageDetailBean
 * objects. Lombok's @Data generates getters, setters, equals, hashCode and toString for the
 * fields. For the boolean fields isAllPicked and isExpired, it names the accessors
 * isAllPicked()/setAllPicked() and isExpired()/setExpired().
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

/**
 * 贝壳结果对象
 */
@Data
public class ShellPackageDetailEntity {
    /**
     * 红包id
     */
    private String id;
    /**
     * 房间idroomId
     */
    private String roomId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户头像地址
     */
    private String avatarUrl;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 内容类型
     */
    private int category;
    /**
     * 文本内容（或者图文地址，或者语音视频地址）
     */
    private String context;
    /**
     * 贝壳数量
     */
    private int amount;
    /**
     * 总数量
     */
    private int total;
    /**
     * 等级
     */
    private int level;
    /**
     * 环数
     */
    private String circle;
    /**
     * 标签ID
     */
    private String tag;
    /**
     * 是否已全部领取
     */
    private boolean isAllPicked;
    /**
     * 抽中的红包列表
     */
    private List<SubShellPackageDetailBean> pickedRedPacketList;
    /**
     * 过期退回数量
     */
    private int expiredReturnCount;
    /**
     * 是否过期
     */
    private boolean isExpired;

    /**
     * One picked entry of the packet: the picker, the shells received, a best flag held as an int,
     * and a receive time held as a String. It is a non-static inner class, so an instance can only
     * be created through an enclosing ShellPackageDetailEntity instance.
     */
    @Data
    public class SubShellPackageDetailBean {
        /**
         * id
         */
        private String id;
        /**
         * 红包id
         */
        private String redPacketId;
        /**
         * 用户id
         */
        private String userId;
        /**
         * 用户昵称
         */
        private String nickName;
        /**
         * 用户头像地址
         */
        private String avatarUrl;
        /**
         * 贝壳数量
         */
        private int beikeAmount;
        /**
         * 是否最佳红包
         */
        private int isBest;
        /**
         * 领取时间
         */
        private String receiveTime;
        /**
         * 等级
         */
        private int level;
        /**
         * 环数
         */
        private String circle;
        /**
         * 标签
         */
        private String tag;
    }
}
