package com.selvovan.smallblackboard;

/**
 * Type byte 0x06, with 20 entries from 0x0000 to 0x0013. Each field identifies a size resource and
 * is not itself a size. The actual value comes from looking the ID up in the resources at run
 * time.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f060010;
    public static final int activity_title_back = 0x7f060000;
    public static final int activity_title_name = 0x7f060003;
    public static final int activity_title_size = 0x7f060001;
    public static final int activity_title_time = 0x7f060002;
    public static final int activity_vertical_margin = 0x7f060011;
    public static final int call_button_padding_left = 0x7f06000d;
    public static final int call_button_padding_right = 0x7f06000e;
    public static final int call_button_padding_vertical = 0x7f06000c;
    public static final int field_margin_right = 0x7f06000b;
    public static final int field_textsize = 0x7f06000a;
    public static final int height_row_weixin = 0x7f060006;
    public static final int height_top_bar = 0x7f060004;
    public static final int image_thumbnail_size = 0x7f060012;
    public static final int image_thumbnail_spacing = 0x7f060013;
    public static final int margin_chat = 0x7f060009;
    public static final int margin_chat_activity = 0x7f060008;
    public static final int padding_search_bar = 0x7f060005;
    public static final int sidebar_text_size = 0x7f06000f;
    public static final int size_avatar = 0x7f060007;
}
