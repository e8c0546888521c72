package com.prinoro.mall.entity;

import lombok.Data;

/**
 * @ClassName UserProfileEntity
 * @Description 用户信息实体类
 */
@Data
public class UserProfileEntity {
    //昵称
    private String nickName;
    //头像
    private String avatar;
    //标签
    private String tag;
    //圈子名
    private String circle;
    //用户等级id
    private int userLevel;
    private int winDrawCount;
    // 今日开心码
    private int dailyCostRankCount;
    // 换取的贝壳总数
    private int plusBeikeSum;
    /**
     * Unlike the hide flags below, no values are documented here; an unset int stays 0, which is
     * neither 1 nor 2.
     */
    private int isDrawWinHide;
    //1是 晒单信息不隐藏 2 是隐藏晒单信息
    private int isShareHide;
    //1是 中奖 参与信息不隐藏 2 是隐藏中奖 参与信息
    private int isDrawHide;
    //1是 答题信息不隐藏 2 是隐藏答题信息
    private int isQuizHide;
}
