/*
 * Holds one raw resource ID, with type byte 0x0e and entry index 0.
 */
package com.prinoro.mall;

public final class R$raw {
    public static final int keep = 0x7f0e0000;

    private R$raw() {
    }
}
