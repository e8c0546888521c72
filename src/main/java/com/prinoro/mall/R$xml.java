/*
 * Maps nine XML resource names to IDs under type byte 0x12, with indices 0 through 8 in name
 * order. The private constructor leaves only the static constants in use.
 */
package com.prinoro.mall;

/**
 * xml文件
 */
public final class R$xml {
    public static final int app_update_file = 0x7f120000;
    public static final int network_security_config = 0x7f120001;
    public static final int permission_file_paths = 0x7f120002;
    public static final int picker_file_paths = 0x7f120003;
    public static final int standalone_badge = 0x7f120004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f120005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f120006;
    public static final int standalone_badge_gravity_top_start = 0x7f120007;
    public static final int standalone_badge_offset = 0x7f120008;

    private R$xml() {
    }
}
