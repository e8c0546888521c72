/*
 * Holds a shell packet's content, id and content type, plus hit and pick flags held as int values.
 */
package com.prinoro.mall.entity;

import lombok.Data;

/**
 * 贝壳结果对象
 */
@Data
public class ShellPackageEntity {
    private String context;
    private String id;
    /**
     * 内容类型
     */
    private int category;
    private int isHit;
    private int isPick;
}
