/*
 * Holds one plurals resource ID, with type byte 0x0d and entry index 0.
 */
package com.prinoro.mall;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f0d0000;

    private R$plurals() {
    }
}
