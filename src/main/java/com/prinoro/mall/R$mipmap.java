/*
 * Maps image resource names to fixed int IDs, so code can pass a constant such as
 * R$mipmap.ic_loading wherever an Android API expects a mipmap or drawable resource ID. The class
 * holds only static final int constants and a private constructor, so there is no shared state and
 * no call order. Each ID follows the standard Android layout: the top byte 0x7f is the app
 * package, the next byte 0x0c is the mipmap type, and the low 16 bits are the entry index. The
 * indices run from 0x0000 to 0x013d with no gaps, one per field in name order, for 318 entries.
 */
package com.prinoro.mall;

/**
 * 图片
 */
public final class R$mipmap {
    /**
     * Index 0 is the lowest ID in the list. 0x7f0c0000 is 2131492864 in decimal, which is how it
     * appears when printed as a plain int. Each following line adds exactly one to it.
     */
    public static final int account_balance_bg = 0x7f0c0000;
    /**
     * Each field is a compile-time constant, so a class that reads it is built with the number
     * copied in rather than with a reference to this field. A changed value here reaches those
     * classes only after they are rebuilt as well.
     */
    public static final int add_btn = 0x7f0c0001;
    /**
     * Run-time lookups use the number, not the field name. The ID must match a mipmap entry in the
     * resource table packaged with the app, or a call such as Resources.getDrawable throws
     * Resources.NotFoundException. Renaming a field changes only how Java code refers to the
     * number.
     */
    public static final int customactivityoncrash_error_image = 0x7f0c0002;
    /**
     * One mipmap ID stands for a single named entry. When the ID is resolved, Android picks the
     * file that best fits the device's screen density, so the same constant covers every density
     * variant of the image.
     */
    public static final int group_arrow_down = 0x7f0c0003;
    public static final int group_arrow_up = 0x7f0c0004;
    /**
     * A base name sorts directly before the same name with a suffix, so such pairs take adjacent
     * IDs. For example, group_receive_shell_bg is 0x7f0c0005 and group_receive_shell_bg_open is
     * 0x7f0c0006, and the send pair below repeats this at 0x07 and 0x08.
     */
    public static final int group_receive_shell_bg = 0x7f0c0005;
    public static final int group_receive_shell_bg_open = 0x7f0c0006;
    public static final int group_send_shell_bg = 0x7f0c0007;
    public static final int group_send_shell_bg_open = 0x7f0c0008;
    /**
     * This is the first of the ic_ names, at index 9, after the nine names that sort ahead of
     * "ic_". That run continues to ic_yunshu at 0x135 (index 309), for 301 entries in all.
     */
    public static final int ic_active_message = 0x7f0c0009;
    public static final int ic_active_white_arrow = 0x7f0c000a;
    public static final int ic_active_yellow_notice = 0x7f0c000b;
    public static final int ic_add_pic = 0x7f0c000c;
    /**
     * The order is by character code, in which '_' (0x5f) comes before any lowercase letter. So
     * ic_add_to_wish takes 0x0d and ic_address follows at 0x0e, even though both begin with "add".
     */
    public static final int ic_add_to_wish = 0x7f0c000d;
    public static final int ic_address = 0x7f0c000e;
    public static final int ic_ali_pay = 0x7f0c000f;
    public static final int ic_all_goods_red_arrow = 0x7f0c0010;
    public static final int ic_all_product_add_wish = 0x7f0c0011;
    public static final int ic_app_bean = 0x7f0c0012;
    /**
     * ic_app_bean_x3 (0x13, index 19) is a separate entry from ic_app_bean (0x12), not a density
     * variant of it. Density variants of one image share a single ID, while every distinct name
     * gets its own.
     */
    public static final int ic_app_bean_x3 = 0x7f0c0013;
    public static final int ic_audit_fail = 0x7f0c0014;
    public static final int ic_audit_success = 0x7f0c0015;
    public static final int ic_avatar = 0x7f0c0016;
    public static final int ic_ballance_pay = 0x7f0c0017;
    public static final int ic_bask_in_single = 0x7f0c0018;
    public static final int ic_bean = 0x7f0c0019;
    public static final int ic_beike = 0x7f0c001a;
    public static final int ic_big_ad = 0x7f0c001b;
    public static final int ic_black = 0x7f0c001c;
    public static final int ic_black_arrow = 0x7f0c001d;
    /**
     * Each index is the entry's position in name order, so adding or removing one name shifts the
     * index of every name that sorts after it. Values typed in by hand would then point at the
     * wrong image unless every later line is renumbered to match the resource table.
     */
    public static final int ic_black_back = 0x7f0c001e;
    public static final int ic_chat_coupon_pop_bg = 0x7f0c001f;
    public static final int ic_chat_coupon_pop_btn = 0x7f0c0020;
    public static final int ic_chat_coupons_right_bg = 0x7f0c0021;
    public static final int ic_chat_coupons_sell_white = 0x7f0c0022;
    public static final int ic_chat_draw_cycle_bg = 0x7f0c0023;
    public static final int ic_chat_draw_history_lose = 0x7f0c0024;
    public static final int ic_chat_draw_history_lose_round = 0x7f0c0025;
    public static final int ic_chat_draw_history_wating = 0x7f0c0026;
    public static final int ic_chat_draw_history_wating_round = 0x7f0c0027;
    public static final int ic_chat_draw_history_win = 0x7f0c0028;
    public static final int ic_chat_draw_history_win_round = 0x7f0c0029;
    public static final int ic_chat_guess_history_unwin = 0x7f0c002a;
    public static final int ic_chat_guess_history_win = 0x7f0c002b;
    public static final int ic_chat_list_draw_lose = 0x7f0c002c;
    public static final int ic_chat_list_draw_wating = 0x7f0c002d;
    public static final int ic_chat_list_draw_win = 0x7f0c002e;
    public static final int ic_clear = 0x7f0c002f;
    public static final int ic_clear_all_message_count = 0x7f0c0030;
    public static final int ic_close = 0x7f0c0031;
    public static final int ic_close_gray = 0x7f0c0032;
    public static final int ic_close_red = 0x7f0c0033;
    public static final int ic_copy = 0x7f0c0034;
    public static final int ic_coupon_normal_type = 0x7f0c0035;
    public static final int ic_coupon_red_shell = 0x7f0c0036;
    public static final int ic_coupon_right_shell_white = 0x7f0c0037;
    public static final int ic_coupon_shell_type = 0x7f0c0038;
    /**
     * The same '_' rule applies here: ic_coupon_shell_type (0x38) precedes ic_coupons_bg (0x39),
     * because after "ic_coupon" the '_' sorts below 's'.
     */
    public static final int ic_coupons_bg = 0x7f0c0039;
    public static final int ic_coupons_check = 0x7f0c003a;
    public static final int ic_coupons_right_bg = 0x7f0c003b;
    public static final int ic_coupons_small_icon = 0x7f0c003c;
    public static final int ic_coupons_type_bg = 0x7f0c003d;
    public static final int ic_default_avatar_icon = 0x7f0c003e;
    public static final int ic_delete = 0x7f0c003f;
    public static final int ic_delete_remind_member = 0x7f0c0040;
    public static final int ic_delete_shell_package = 0x7f0c0041;
    public static final int ic_dialog_white_close = 0x7f0c0042;
    public static final int ic_do_not_disturb = 0x7f0c0043;
    public static final int ic_draw_check = 0x7f0c0044;
    public static final int ic_draw_fire = 0x7f0c0045;
    public static final int ic_draw_guess_bg = 0x7f0c0046;
    public static final int ic_draw_uncheck = 0x7f0c0047;
    public static final int ic_edit = 0x7f0c0048;
    public static final int ic_empty_profile_share = 0x7f0c0049;
    public static final int ic_error_no_network = 0x7f0c004a;
    public static final int ic_exchange_goods_now = 0x7f0c004b;
    public static final int ic_exchange_goods_order_info_img = 0x7f0c004c;
    public static final int ic_exchange_goods_tab_index = 0x7f0c004d;
    public static final int ic_exchange_goods_title_text = 0x7f0c004e;
    public static final int ic_expire_coupon_left_bg = 0x7f0c004f;
    public static final int ic_expire_coupon_right_bg = 0x7f0c0050;
    public static final int ic_expire_coupon_use_btn_bg = 0x7f0c0051;
    public static final int ic_expire_coupons_bg = 0x7f0c0052;
    public static final int ic_fail_empty_content = 0x7f0c0053;
    public static final int ic_fail_load_image = 0x7f0c0054;
    public static final int ic_fail_no_guess_history = 0x7f0c0055;
    public static final int ic_fail_no_message = 0x7f0c0056;
    public static final int ic_fail_no_permisson = 0x7f0c0057;
    public static final int ic_for_the_goods = 0x7f0c0058;
    public static final int ic_for_the_payment = 0x7f0c0059;
    public static final int ic_get_shell = 0x7f0c005a;
    public static final int ic_go_and_draw_icon = 0x7f0c005b;
    /**
     * ic_go_to_jion_now (0x5c) and ic_go_to_join_now (0x5d) are two separate entries, ordered this
     * way because 'i' sorts before 'o'.
     */
    public static final int ic_go_to_jion_now = 0x7f0c005c;
    public static final int ic_go_to_join_now = 0x7f0c005d;
    public static final int ic_goods_more_category = 0x7f0c005e;
    public static final int ic_gray_shell = 0x7f0c005f;
    public static final int ic_gray_warning = 0x7f0c0060;
    public static final int ic_group_bar_more = 0x7f0c0061;
    public static final int ic_group_cost = 0x7f0c0062;
    public static final int ic_group_draw = 0x7f0c0063;
    public static final int ic_group_exchange = 0x7f0c0064;
    public static final int ic_group_manager_icon = 0x7f0c0065;
    public static final int ic_group_notice_yellow_ring = 0x7f0c0066;
    public static final int ic_group_select = 0x7f0c0067;
    public static final int ic_group_shell_package = 0x7f0c0068;
    public static final int ic_group_shell_package_open = 0x7f0c0069;
    public static final int ic_guess_btn_down = 0x7f0c006a;
    public static final int ic_guess_btn_up = 0x7f0c006b;
    public static final int ic_guess_can_down = 0x7f0c006c;
    public static final int ic_guess_can_up = 0x7f0c006d;
    public static final int ic_guess_history_unwin = 0x7f0c006e;
    public static final int ic_guess_history_win = 0x7f0c006f;
    public static final int ic_guess_top_btn_bg = 0x7f0c0070;
    public static final int ic_has_been_completed = 0x7f0c0071;
    public static final int ic_has_the_winning = 0x7f0c0072;
    public static final int ic_home_activity_go = 0x7f0c0073;
    public static final int ic_home_recommend_bg = 0x7f0c0074;
    public static final int ic_home_recommend_sub_title_bg = 0x7f0c0075;
    public static final int ic_home_recommend_text = 0x7f0c0076;
    public static final int ic_home_today_lowest_price = 0x7f0c0077;
    public static final int ic_home_white_shell = 0x7f0c0078;
    public static final int ic_home_white_shell_x2 = 0x7f0c0079;
    public static final int ic_im_at = 0x7f0c007a;
    public static final int ic_im_select_draw_record = 0x7f0c007b;
    public static final int ic_im_select_guess_record = 0x7f0c007c;
    public static final int ic_im_select_photo = 0x7f0c007d;
    public static final int ic_im_select_red_package = 0x7f0c007e;
    public static final int ic_in_audit = 0x7f0c007f;
    public static final int ic_index_check = 0x7f0c0080;
    public static final int ic_index_uncheck = 0x7f0c0081;
    public static final int ic_into_rule = 0x7f0c0082;
    public static final int ic_invitation = 0x7f0c0083;
    public static final int ic_item_add_wish_list = 0x7f0c0084;
    public static final int ic_jewelry = 0x7f0c0085;
    public static final int ic_jgq_new = 0x7f0c0086;
    public static final int ic_kehuguanli = 0x7f0c0087;
    public static final int ic_laba = 0x7f0c0088;
    public static final int ic_lanshou = 0x7f0c0089;
    /**
     * 0x8a is index 138, the 139th field counting from account_balance_bg at index 0.
     * ic_launcher_round follows at 0x8b because it only adds a suffix to this name.
     */
    public static final int ic_launcher = 0x7f0c008a;
    public static final int ic_launcher_round = 0x7f0c008b;
    public static final int ic_list_by_grid = 0x7f0c008c;
    /**
     * ic_loading, ic_loading_pro and ic_loading_white_text fill 0x8d to 0x8f. ic_login_bean_icon
     * follows at 0x90 because "loa" sorts before "log".
     */
    public static final int ic_loading = 0x7f0c008d;
    public static final int ic_loading_pro = 0x7f0c008e;
    public static final int ic_loading_white_text = 0x7f0c008f;
    public static final int ic_login_bean_icon = 0x7f0c0090;
    public static final int ic_login_bg = 0x7f0c0091;
    public static final int ic_login_check = 0x7f0c0092;
    public static final int ic_login_uncheck = 0x7f0c0093;
    public static final int ic_logistics_inform = 0x7f0c0094;
    public static final int ic_lottery_index_wish_list = 0x7f0c0095;
    public static final int ic_lucky_bask_single = 0x7f0c0096;
    public static final int ic_lucky_draw = 0x7f0c0097;
    public static final int ic_lucky_win_new_tag = 0x7f0c0098;
    public static final int ic_message_check = 0x7f0c0099;
    public static final int ic_message_home_fire = 0x7f0c009a;
    public static final int ic_message_home_notice = 0x7f0c009b;
    public static final int ic_message_logistics_receive = 0x7f0c009c;
    public static final int ic_message_logistics_send = 0x7f0c009d;
    public static final int ic_message_notice_act_bg = 0x7f0c009e;
    public static final int ic_message_notice_draw_logo = 0x7f0c009f;
    public static final int ic_message_notice_guess_logo = 0x7f0c00a0;
    public static final int ic_message_right_arrow_small = 0x7f0c00a1;
    public static final int ic_message_uncheck = 0x7f0c00a2;
    public static final int ic_mine_activity_bg = 0x7f0c00a3;
    public static final int ic_mine_all_record = 0x7f0c00a4;
    public static final int ic_mine_balance = 0x7f0c00a5;
    public static final int ic_mine_balance_left_bg = 0x7f0c00a6;
    public static final int ic_mine_balance_long_bg = 0x7f0c00a7;
    public static final int ic_mine_balance_right_bg = 0x7f0c00a8;
    public static final int ic_mine_balance_text = 0x7f0c00a9;
    public static final int ic_mine_bg = 0x7f0c00aa;
    public static final int ic_mine_black_right_arrow = 0x7f0c00ab;
    public static final int ic_mine_check = 0x7f0c00ac;
    public static final int ic_mine_coupons_right_view = 0x7f0c00ad;
    public static final int ic_mine_gray_right_arrow = 0x7f0c00ae;
    public static final int ic_mine_hand = 0x7f0c00af;
    public static final int ic_mine_help_center = 0x7f0c00b0;
    public static final int ic_mine_invitation = 0x7f0c00b1;
    public static final int ic_mine_invite_banner = 0x7f0c00b2;
    public static final int ic_mine_menu_gray_right_arrow = 0x7f0c00b3;
    public static final int ic_mine_menu_red_right_arrow = 0x7f0c00b4;
    public static final int ic_mine_my_coupons = 0x7f0c00b5;
    public static final int ic_mine_point_text = 0x7f0c00b6;
    public static final int ic_mine_profile_detail_bg = 0x7f0c00b7;
    public static final int ic_mine_setting = 0x7f0c00b8;
    public static final int ic_mine_shell = 0x7f0c00b9;
    public static final int ic_mine_shell_right_view = 0x7f0c00ba;
    public static final int ic_mine_single = 0x7f0c00bb;
    public static final int ic_mine_uncheck = 0x7f0c00bc;
    public static final int ic_mine_white_right_arrow = 0x7f0c00bd;
    public static final int ic_mine_wish_right_view = 0x7f0c00be;
    /**
     * ic_minus (0xbf) comes after the whole ic_mine_ group, which ends at 0xbe, since 'e' sorts
     * before 'u' after "ic_min".
     */
    public static final int ic_minus = 0x7f0c00bf;
    public static final int ic_modify_user_info = 0x7f0c00c0;
    public static final int ic_nickname_clear = 0x7f0c00c1;
    public static final int ic_normal_shell_package_history = 0x7f0c00c2;
    public static final int ic_notification_switch = 0x7f0c00c3;
    public static final int ic_operate_pass = 0x7f0c00c4;
    public static final int ic_orange_service_icon = 0x7f0c00c5;
    public static final int ic_order_finish_bg = 0x7f0c00c6;
    public static final int ic_order_un_received = 0x7f0c00c7;
    public static final int ic_order_un_send_bg = 0x7f0c00c8;
    public static final int ic_package_best_win = 0x7f0c00c9;
    public static final int ic_page_loading = 0x7f0c00ca;
    public static final int ic_paisong = 0x7f0c00cb;
    public static final int ic_part_success = 0x7f0c00cc;
    public static final int ic_pay_success_result_bg = 0x7f0c00cd;
    public static final int ic_pay_success_result_rec_text = 0x7f0c00ce;
    public static final int ic_pay_success_small_icon = 0x7f0c00cf;
    public static final int ic_person_privacy_settings = 0x7f0c00d0;
    public static final int ic_phone = 0x7f0c00d1;
    public static final int ic_pin = 0x7f0c00d2;
    public static final int ic_pin_shell_package_history = 0x7f0c00d3;
    public static final int ic_plus = 0x7f0c00d4;
    public static final int ic_point_detail_bg = 0x7f0c00d5;
    public static final int ic_pop_win_goods = 0x7f0c00d6;
    public static final int ic_pop_win_guess = 0x7f0c00d7;
    public static final int ic_price_arrow_down = 0x7f0c00d8;
    public static final int ic_price_arrow_down_draw = 0x7f0c00d9;
    public static final int ic_price_arrow_normal = 0x7f0c00da;
    public static final int ic_price_arrow_normal_draw = 0x7f0c00db;
    public static final int ic_price_arrow_up = 0x7f0c00dc;
    public static final int ic_price_arrow_up_draw = 0x7f0c00dd;
    public static final int ic_product_check = 0x7f0c00de;
    public static final int ic_product_count_add = 0x7f0c00df;
    public static final int ic_product_count_minus = 0x7f0c00e0;
    public static final int ic_product_uncheck = 0x7f0c00e1;
    public static final int ic_profile_detail_win_gift = 0x7f0c00e2;
    public static final int ic_profile_draw_is_waiting = 0x7f0c00e3;
    public static final int ic_profile_privacy = 0x7f0c00e4;
    public static final int ic_profile_privacy_normal = 0x7f0c00e5;
    public static final int ic_profile_privacy_select = 0x7f0c00e6;
    public static final int ic_profile_send_shell_bg = 0x7f0c00e7;
    public static final int ic_profile_send_shell_logo = 0x7f0c00e8;
    public static final int ic_qianshou = 0x7f0c00e9;
    /**
     * Single digits sort in numeric order, so ic_rank1 to ic_rank5 take 0xea to 0xee (indices 234
     * to 238) in sequence. ic_recommend_title_image follows at 0xef because "ra" sorts before
     * "re".
     */
    public static final int ic_rank1 = 0x7f0c00ea;
    public static final int ic_rank2 = 0x7f0c00eb;
    public static final int ic_rank3 = 0x7f0c00ec;
    public static final int ic_rank4 = 0x7f0c00ed;
    public static final int ic_rank5 = 0x7f0c00ee;
    public static final int ic_recommend_title_image = 0x7f0c00ef;
    public static final int ic_red_plus = 0x7f0c00f0;
    public static final int ic_red_right = 0x7f0c00f1;
    public static final int ic_red_right_arrow = 0x7f0c00f2;
    public static final int ic_red_shell = 0x7f0c00f3;
    public static final int ic_red_shell_big2 = 0x7f0c00f4;
    /**
     * ic_red_shell_big2 (0xf4) comes before ic_redeem_center (0xf5) because, after "ic_red", the
     * '_' sorts below 'e'.
     */
    public static final int ic_redeem_center = 0x7f0c00f5;
    public static final int ic_refresh_header_loading = 0x7f0c00f6;
    public static final int ic_refresh_white_text = 0x7f0c00f7;
    public static final int ic_remind_cancel_btn = 0x7f0c00f8;
    public static final int ic_remind_user_normal = 0x7f0c00f9;
    public static final int ic_remind_user_select = 0x7f0c00fa;
    public static final int ic_right_arrow = 0x7f0c00fb;
    public static final int ic_right_arrow_small = 0x7f0c00fc;
    public static final int ic_ring_normal = 0x7f0c00fd;
    public static final int ic_ring_select = 0x7f0c00fe;
    public static final int ic_search_bar_clear = 0x7f0c00ff;
    public static final int ic_search_yellow_icon = 0x7f0c0100;
    public static final int ic_second_home_active_bg = 0x7f0c0101;
    public static final int ic_send_the_goods = 0x7f0c0102;
    public static final int ic_service = 0x7f0c0103;
    public static final int ic_service_white = 0x7f0c0104;
    public static final int ic_share_join_time_bg = 0x7f0c0105;
    public static final int ic_share_merge_value_bg = 0x7f0c0106;
    public static final int ic_shell_big = 0x7f0c0107;
    public static final int ic_shell_package_open_bg = 0x7f0c0108;
    public static final int ic_shell_package_top = 0x7f0c0109;
    public static final int ic_shell_package_unopen_bg = 0x7f0c010a;
    public static final int ic_shell_white_big = 0x7f0c010b;
    public static final int ic_sign_in = 0x7f0c010c;
    public static final int ic_small_loading = 0x7f0c010d;
    public static final int ic_small_red_file = 0x7f0c010e;
    public static final int ic_sms = 0x7f0c010f;
    public static final int ic_splash = 0x7f0c0110;
    public static final int ic_splash_bottom_logo = 0x7f0c0111;
    public static final int ic_successful_white = 0x7f0c0112;
    public static final int ic_system_message = 0x7f0c0113;
    public static final int ic_system_shell_package_msg_icon = 0x7f0c0114;
    public static final int ic_text_latest_normal = 0x7f0c0115;
    public static final int ic_text_latest_select = 0x7f0c0116;
    public static final int ic_text_pop_normal = 0x7f0c0117;
    public static final int ic_text_pop_select = 0x7f0c0118;
    public static final int ic_ticket_record = 0x7f0c0119;
    public static final int ic_to_convert = 0x7f0c011a;
    public static final int ic_to_the_lottery = 0x7f0c011b;
    /**
     * ic_to_the_lottery (0x11b) sorts before ic_today_special_cover (0x11c) because, after
     * "ic_to", the '_' is below 'd'.
     */
    public static final int ic_today_special_cover = 0x7f0c011c;
    public static final int ic_today_special_title_new = 0x7f0c011d;
    public static final int ic_toggle_close = 0x7f0c011e;
    public static final int ic_toggle_open = 0x7f0c011f;
    public static final int ic_toolbar_delete = 0x7f0c0120;
    public static final int ic_trophy = 0x7f0c0121;
    public static final int ic_tuisong = 0x7f0c0122;
    public static final int ic_un_win = 0x7f0c0123;
    public static final int ic_update = 0x7f0c0124;
    public static final int ic_update_cancel = 0x7f0c0125;
    public static final int ic_user_level_test = 0x7f0c0126;
    public static final int ic_waiting_open_title_text = 0x7f0c0127;
    public static final int ic_waiting_open_title_text_new = 0x7f0c0128;
    public static final int ic_white_back = 0x7f0c0129;
    public static final int ic_white_join_now = 0x7f0c012a;
    /**
     * ic_win (0x12b), ic_win_pop_draw_arrow (0x12c) and ic_winning_information (0x12d) follow the
     * same rule: the bare name first, then the name with '_', then the name continuing with
     * letters.
     */
    public static final int ic_win = 0x7f0c012b;
    public static final int ic_win_pop_draw_arrow = 0x7f0c012c;
    public static final int ic_winning_information = 0x7f0c012d;
    public static final int ic_wish_add = 0x7f0c012e;
    public static final int ic_wish_checked = 0x7f0c012f;
    public static final int ic_wish_enter_icon = 0x7f0c0130;
    public static final int ic_wish_list = 0x7f0c0131;
    public static final int ic_wish_remove = 0x7f0c0132;
    public static final int ic_wish_un_checked = 0x7f0c0133;
    public static final int ic_xiadan = 0x7f0c0134;
    public static final int ic_yunshu = 0x7f0c0135;
    /**
     * 'i' (0x69) sorts after 'c' (0x63), so this "iic_" name comes after every "ic_" name. It
     * takes 0x136, index 310, directly after ic_yunshu.
     */
    public static final int iic_size_small_00 = 0x7f0c0136;
    /**
     * The img_bubble_ entries fill 0x137 to 0x13b (indices 311 to 315). img_bubble_receive4 sits
     * right after img_bubble_receive because a name sorts before any longer name that begins with
     * it.
     */
    public static final int img_bubble_receive = 0x7f0c0137;
    public static final int img_bubble_receive4 = 0x7f0c0138;
    public static final int img_bubble_send = 0x7f0c0139;
    public static final int img_bubble_send4 = 0x7f0c013a;
    public static final int img_bubble_send6 = 0x7f0c013b;
    public static final int right_arrow_pop_bg = 0x7f0c013c;
    /**
     * This is the last entry: 0x7f0c013d, index 317, decimal 2131493181. Every value here keeps
     * the sign bit clear, so each is a positive int. A new name would keep the scheme at
     * 0x7f0c013e only if it sorted after all the names above.
     */
    public static final int shell_gray_icon = 0x7f0c013d;

    /**
     * The constructor is private and the class is final, so no instance or subclass can exist. The
     * constants are read only through the class name.
     */
    private R$mipmap() {
    }
}
