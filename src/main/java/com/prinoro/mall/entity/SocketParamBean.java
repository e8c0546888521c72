package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 长连接请求（如 "popup" 弹窗）
 */
@Data
@AllArgsConstructor
public class SocketParamBean {
    private SubSocketParamBean data;
    private String type;
    private int deviceType;

    @Data
    @AllArgsConstructor
    public static class SubSocketParamBean {
        private String path;
        /**
         * 1 已登录 0 未登录
         */
        private int loginState;
        /**
         * 1 首次进入该页面
         */
        private int firstVisit;
    }
}
