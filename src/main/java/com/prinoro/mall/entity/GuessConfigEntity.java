package com.prinoro.mall.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Constructor parameters follow field declaration order, and all six values are strings.
 */
@Data
@AllArgsConstructor
public class GuessConfigEntity implements Serializable {

    private String id;
    private String baseline;
    private String luckyCount;
    private String attendCount;
    private String quotient;
    private String multiple;

}
