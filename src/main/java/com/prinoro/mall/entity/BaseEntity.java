package com.prinoro.mall.entity;

/**
 * 无返回内容的接口的结果（ResponseCodeInterceptor 已去掉外层 code/msg）
 */
public class BaseEntity {
}
