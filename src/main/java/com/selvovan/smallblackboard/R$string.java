package com.selvovan.smallblackboard;

/**
 * Type byte 0x07, with 108 entries from 0x0000 to 0x006b. Each ID selects text that is looked up
 * at run time, so the shown text can vary with the device's locale while the ID stays the same.
 */
public final class R$string {
    /**
     * Names starting with capital letters sort ahead of lowercase ones. That is why the UM*
     * entries come first even though their indices, 0x5e to 0x6b, are among the highest.
     */
    public static final int UMAppUpdate = 0x7f070066;
    public static final int UMBreak_Network = 0x7f07005e;
    public static final int UMDialog_InstallAPK = 0x7f07006a;
    public static final int UMGprsCondition = 0x7f070064;
    public static final int UMIgnore = 0x7f070068;
    public static final int UMNewVersion = 0x7f070060;
    public static final int UMNotNow = 0x7f070067;
    public static final int UMTargetSize = 0x7f070063;
    public static final int UMToast_IsUpdating = 0x7f070069;
    public static final int UMUpdateCheck = 0x7f07006b;
    public static final int UMUpdateContent = 0x7f070061;
    public static final int UMUpdateNow = 0x7f070065;
    public static final int UMUpdateSize = 0x7f070062;
    public static final int UMUpdateTitle = 0x7f07005f;
    /**
     * app_name (0x04) and app_name1 (0x00) are separate strings. Changing the text of one does not
     * affect the other.
     */
    public static final int app_name = 0x7f070004;
    public static final int app_name1 = 0x7f070000;
    public static final int attach_file = 0x7f07000e;
    public static final int attach_location = 0x7f07000d;
    public static final int attach_picture = 0x7f07000b;
    public static final int attach_smile = 0x7f07000a;
    public static final int attach_take_pic = 0x7f07000c;
    public static final int back = 0x7f070006;
    public static final int button_add = 0x7f070030;
    public static final int button_cancel = 0x7f07002d;
    public static final int button_logout = 0x7f07001e;
    public static final int button_pushtotalk = 0x7f070008;
    public static final int button_save = 0x7f07002e;
    public static final int button_search = 0x7f07002f;
    public static final int button_send = 0x7f070009;
    public static final int button_uploadlog = 0x7f07001f;
    /**
     * cancel (0x21) and button_cancel (0x2d) are separate entries, as are network_isnot_available
     * and network_unavailable. Each can hold different text, so use the one the screen actually
     * refers to.
     */
    public static final int cancel = 0x7f070021;
    public static final int clear_all_records = 0x7f070024;
    public static final int clear_records = 0x7f070023;
    public static final int confirm_forward_to = 0x7f070035;
    public static final int confirm_resend = 0x7f070019;
    public static final int connect_conflict = 0x7f07003b;
    public static final int connect_failuer_toast = 0x7f07001a;
    public static final int copy = 0x7f07001c;
    public static final int copy_message = 0x7f070014;
    public static final int delete = 0x7f070017;
    public static final int delete_message = 0x7f070013;
    public static final int delete_video = 0x7f070016;
    public static final int delete_voice = 0x7f070015;
    public static final int dissolution_group_hint = 0x7f070039;
    public static final int exit_group = 0x7f07003a;
    public static final int exit_group_hint = 0x7f070038;
    public static final int file = 0x7f07002c;
    public static final int forward = 0x7f07001d;
    public static final int location_message = 0x7f070026;
    public static final int location_prefix = 0x7f070028;
    public static final int location_recv = 0x7f070025;
    public static final int logout = 0x7f070036;
    public static final int logout_hint = 0x7f070037;
    public static final int move_up_to_cancel = 0x7f070010;
    public static final int network_isnot_available = 0x7f070032;
    public static final int network_unavailable = 0x7f07001b;
    public static final int ok = 0x7f070020;
    public static final int picture = 0x7f07002a;
    public static final int prompt = 0x7f070022;
    /**
     * The footer labels are not in the same index order as the header labels. The header runs pull
     * 0x3c, release 0x3d, refreshing 0x3e, while the footer runs release 0x3f, pull 0x40,
     * refreshing 0x41. Look up each label by name, never by an offset from its header counterpart.
     */
    public static final int pull_to_refresh_footer_pull_label = 0x7f070040;
    public static final int pull_to_refresh_footer_refreshing_label = 0x7f070041;
    public static final int pull_to_refresh_footer_release_label = 0x7f07003f;
    public static final int pull_to_refresh_pull_label = 0x7f07003c;
    public static final int pull_to_refresh_refreshing_label = 0x7f07003e;
    public static final int pull_to_refresh_release_label = 0x7f07003d;
    public static final int recoding_fail = 0x7f070033;
    public static final int recording_video = 0x7f070027;
    public static final int release_to_cancel = 0x7f070011;
    public static final int resend = 0x7f070018;
    public static final int save = 0x7f070007;
    public static final int school_content = 0x7f070003;
    public static final int search_header = 0x7f070031;
    public static final int select_contacts = 0x7f070034;
    public static final int send_fail = 0x7f070012;
    public static final int teach_comment = 0x7f070002;
    public static final int text_ack_msg = 0x7f070005;
    public static final int title_back = 0x7f070001;
    public static final int umeng_common_action_cancel = 0x7f070046;
    public static final int umeng_common_action_continue = 0x7f070045;
    public static final int umeng_common_action_info_exist = 0x7f070042;
    public static final int umeng_common_action_pause = 0x7f070044;
    public static final int umeng_common_download_failed = 0x7f07004c;
    public static final int umeng_common_download_finish = 0x7f07004d;
    public static final int umeng_common_download_notification_prefix = 0x7f070047;
    public static final int umeng_common_icon = 0x7f070050;
    public static final int umeng_common_info_interrupt = 0x7f070043;
    public static final int umeng_common_network_break_alert = 0x7f07004b;
    public static final int umeng_common_patch_finish = 0x7f07004e;
    public static final int umeng_common_pause_notification_prefix = 0x7f070048;
    public static final int umeng_common_silent_download_finish = 0x7f07004f;
    public static final int umeng_common_start_download_notification = 0x7f070049;
    public static final int umeng_common_start_patch_notification = 0x7f07004a;
    public static final int umeng_fb_back = 0x7f070053;
    public static final int umeng_fb_contact_info = 0x7f070056;
    public static final int umeng_fb_contact_info_hint = 0x7f070051;
    public static final int umeng_fb_contact_title = 0x7f070055;
    public static final int umeng_fb_contact_update_at = 0x7f070052;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f07005d;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f07005c;
    public static final int umeng_fb_notification_ticker_text = 0x7f07005b;
    public static final int umeng_fb_reply_content_default = 0x7f070059;
    public static final int umeng_fb_reply_content_hint = 0x7f070057;
    public static final int umeng_fb_reply_date_default = 0x7f07005a;
    public static final int umeng_fb_send = 0x7f070058;
    public static final int umeng_fb_title = 0x7f070054;
    public static final int user_card = 0x7f07000f;
    public static final int video = 0x7f07002b;
    public static final int voice = 0x7f070029;
}
