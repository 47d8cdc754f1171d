package com.selvovan.smallblackboard;

/**
 * Each value packs three parts: 0x7f in the top byte marks the app's own package, 0x05 is the type
 * byte every color entry here shares, and the low 16 bits are the entry index. Example:
 * bottom_bar_normal_bg 0x7f050012 is color entry 0x12, which is 18.
 */
public final class R$color {
    public static final int bottom_bar_normal_bg = 0x7f050012;
    public static final int bottom_text_color_normal = 0x7f050013;
    public static final int btn_blue_normal = 0x7f05001c;
    public static final int btn_blue_pressed = 0x7f05001d;
    public static final int btn_gray_normal = 0x7f050019;
    public static final int btn_gray_pressed = 0x7f05001b;
    public static final int btn_gray_pressed_status = 0x7f05001a;
    public static final int btn_green_noraml = 0x7f050017;
    public static final int btn_green_pressed = 0x7f050018;
    public static final int btn_login_normal = 0x7f050004;
    public static final int btn_login_pressed = 0x7f050005;
    public static final int btn_logout_normal = 0x7f050006;
    public static final int btn_logout_pressed = 0x7f050007;
    public static final int btn_pressed_green_solid = 0x7f05000e;
    public static final int btn_register_normal = 0x7f050008;
    public static final int btn_register_pressed = 0x7f050009;
    public static final int btn_white2fb7c1_pressed = 0x7f050016;
    public static final int btn_white_normal = 0x7f050014;
    public static final int btn_white_pressed = 0x7f050015;
    public static final int chat_editText = 0x7f05003a;
    /**
     * Sorted by name, color10 to color17 come before color2. Their indices still follow the digit
     * order: color1 is 0x29, color9 is 0x31 and color10 is 0x32.
     */
    public static final int color1 = 0x7f050029;
    public static final int color10 = 0x7f050032;
    public static final int color11 = 0x7f050033;
    public static final int color12 = 0x7f050034;
    public static final int color13 = 0x7f050035;
    public static final int color14 = 0x7f050036;
    public static final int color15 = 0x7f050037;
    public static final int color16 = 0x7f050038;
    public static final int color17 = 0x7f050039;
    public static final int color2 = 0x7f05002a;
    public static final int color3 = 0x7f05002b;
    public static final int color4 = 0x7f05002c;
    public static final int color5 = 0x7f05002d;
    public static final int color6 = 0x7f05002e;
    public static final int color7 = 0x7f05002f;
    public static final int color8 = 0x7f050030;
    public static final int color9 = 0x7f050031;
    public static final int color_black = 0x7f050025;
    public static final int color_diveder = 0x7f050028;
    public static final int color_while = 0x7f050027;
    public static final int comment_time = 0x7f050026;
    public static final int common_bg = 0x7f05000d;
    public static final int common_bottom_bar_normal_bg = 0x7f05000a;
    public static final int common_bottom_bar_selected_bg = 0x7f05000b;
    public static final int common_botton_bar_blue = 0x7f05000c;
    public static final int common_top_bar_blue = 0x7f050002;
    public static final int divider_list = 0x7f05000f;
    public static final int error_item_color = 0x7f050011;
    public static final int getfree = 0x7f050000;
    public static final int gray = 0x7f050024;
    public static final int gray_normal = 0x7f050020;
    public static final int gray_pressed = 0x7f05001f;
    public static final int grid_state_focused = 0x7f050022;
    public static final int grid_state_pressed = 0x7f050021;
    public static final int home_gv = 0x7f050043;
    public static final int list_background = 0x7f05003b;
    public static final int listview = 0x7f05003c;
    public static final int login_backgrand = 0x7f050001;
    public static final int lv_account = 0x7f050042;
    public static final int main_botton_text_color = 0x7f05004a;
    public static final int orange = 0x7f05001e;
    public static final int pay_one = 0x7f050044;
    public static final int pay_three = 0x7f050046;
    public static final int pay_two = 0x7f050045;
    public static final int pep_count = 0x7f05003e;
    public static final int pickred = 0x7f050040;
    public static final int red = 0x7f05003f;
    public static final int search = 0x7f050041;
    public static final int sms_color = 0x7f050047;
    public static final int sms_content = 0x7f050048;
    public static final int sms_recoder = 0x7f050049;
    public static final int textcolor_change_red_seletor = 0x7f05004b;
    public static final int textcolor_change_seletor = 0x7f05004c;
    public static final int top_bar_normal_bg = 0x7f050010;
    public static final int transparent1 = 0x7f050003;
    public static final int transparent_background = 0x7f050023;
    public static final int view_fenge = 0x7f05003d;
}
