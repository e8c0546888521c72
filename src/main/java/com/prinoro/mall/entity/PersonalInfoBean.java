/*
 * Holds one user's profile fields; Lombok @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class PersonalInfoBean {
    private String id;
    private String nickname;
    private int gender;
    private String province;
    private String city;
    private String mobile;
    private String avatar;
    private String nicknameAuditDesc;
    private int nicknameAuditStatus;
    /**
     * Lombok drops the "is" prefix here, so the accessors are isProxyUser() and setProxyUser().
     */
    private boolean isProxyUser;
    private int level;
    private String circle;
    private String tag;
    private int couponAmount;
    private int wishAmount;
}
