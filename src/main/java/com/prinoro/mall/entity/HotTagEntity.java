/*
 * Wraps a single list of strings, set through the generated one-argument constructor or its
 * setter.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class HotTagEntity {
    private List<String> hotTagList;
}
