/*
 * Image reference with two URLs plus width and height, with Lombok accessors.
 */
package com.prinoro.mall.entity;

import lombok.Data;

@Data
public class ChatImageEntity {
    /**
     * attachUrl :
     * thumbUrl :
     * width : 0
     * height : 0
     */

    private String attachUrl;
    private String thumbUrl;
    private int width;
    private int height;

}
