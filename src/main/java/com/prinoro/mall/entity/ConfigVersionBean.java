/*
 * Mutable data holder whose Lombok @Data supplies getters, setters, equals, hashCode, toString
 * and, because no constructor is written, a no-argument constructor.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ConfigVersionBean {
    private String name;
    private String descript;
    private int version;
    private boolean mustUpgrade;
    private String downloadUrl;
    private boolean drawFlag;
    private boolean accountReleaseFlag;
    private String extra;
    private boolean quizFlag;
    private boolean exchangeFlag;
    private int exchangeQuizSwap;
}
