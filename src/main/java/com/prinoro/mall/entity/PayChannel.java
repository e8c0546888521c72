/*
 * Lombok data holder pairing a channel name with an int image value, built through a (name, image)
 * constructor.
 */
package com.prinoro.mall.entity;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PayChannel {
    private String channelName;
    private int channelImage;
}
