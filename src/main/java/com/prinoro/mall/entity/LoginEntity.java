package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class LoginEntity {
    private String accessToken;
    private String nickname;
    private String userId;
}
