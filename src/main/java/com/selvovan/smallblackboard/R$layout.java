package com.selvovan.smallblackboard;

/**
 * Type byte 0x03, with 187 entries. Indices run from 0x0000 for account_checkis_item to 0x00ba for
 * write_notification_layout, which is 186.
 */
public final class R$layout {
    public static final int account_checkis_item = 0x7f030000;
    public static final int account_seelctidentity = 0x7f030001;
    public static final int account_selectid_item = 0x7f030002;
    public static final int activity_add_contact = 0x7f030003;
    public static final int activity_advice_feedback_activity = 0x7f030004;
    public static final int activity_assign_homework = 0x7f030005;
    public static final int activity_baidumap = 0x7f030006;
    public static final int activity_black_list = 0x7f030007;
    public static final int activity_brush_subject = 0x7f030008;
    public static final int activity_brushsubject_item = 0x7f030009;
    public static final int activity_chat = 0x7f03000a;
    public static final int activity_choosevideoactivity = 0x7f03000b;
    public static final int activity_class_login = 0x7f03000c;
    public static final int activity_coach = 0x7f03000d;
    public static final int activity_coach_detail = 0x7f03000e;
    public static final int activity_coach_item = 0x7f03000f;
    public static final int activity_diagnose = 0x7f030010;
    public static final int activity_family_school_activities = 0x7f030011;
    public static final int activity_getfree_user = 0x7f030012;
    public static final int activity_gradelist_item = 0x7f030013;
    public static final int activity_gradelist_practice = 0x7f030014;
    public static final int activity_group_details = 0x7f030015;
    public static final int activity_group_pick_contacts = 0x7f030016;
    public static final int activity_group_simle_details = 0x7f030017;
    public static final int activity_home = 0x7f030018;
    public static final int activity_login = 0x7f030019;
    public static final int activity_main = 0x7f03001a;
    public static final int activity_main_item = 0x7f03001b;
    public static final int activity_my_errorsubject = 0x7f03001c;
    public static final int activity_myerror_child_item = 0x7f03001d;
    public static final int activity_myerror_groups_item = 0x7f03001e;
    public static final int activity_new_friends_msg = 0x7f03001f;
    public static final int activity_new_group = 0x7f030020;
    public static final int activity_newsdetails = 0x7f030021;
    public static final int activity_notification_details = 0x7f030022;
    public static final int activity_pick_contact_no_checkbox = 0x7f030023;
    public static final int activity_practice = 0x7f030024;
    public static final int activity_practice_result = 0x7f030025;
    public static final int activity_public_groups = 0x7f030026;
    public static final int activity_published_results = 0x7f030027;
    public static final int activity_register = 0x7f030028;
    public static final int activity_reply_detail = 0x7f030029;
    public static final int activity_schoocl_selector = 0x7f03002a;
    /**
     * This is a separate layout from activity_schoocl_selector with its own index, 0x2b. The
     * suffix does not make it a variant that is picked automatically.
     */
    public static final int activity_schoocl_selector2 = 0x7f03002b;
    public static final int activity_school_notification = 0x7f03002c;
    public static final int activity_school_notification_item = 0x7f03002d;
    public static final int activity_show_big_image = 0x7f03002e;
    public static final int activity_show_file = 0x7f03002f;
    public static final int activity_small_blackboard = 0x7f030030;
    public static final int activity_small_blackboard_item = 0x7f030031;
    public static final int activity_smallstudy_bsubject = 0x7f030032;
    public static final int activity_specialist_consult = 0x7f030033;
    public static final int activity_specialist_detail = 0x7f030034;
    public static final int activity_specialist_gridview_item = 0x7f030035;
    public static final int activity_student_gridview_item = 0x7f030036;
    public static final int activity_study_detail = 0x7f030037;
    public static final int activity_study_object = 0x7f030038;
    public static final int activity_study_object_item = 0x7f030039;
    public static final int activity_studyobject_listview_item = 0x7f03003a;
    public static final int activity_teacher_gridview_item = 0x7f03003b;
    public static final int add_sub_view = 0x7f03003c;
    public static final int alert_datatime = 0x7f03003d;
    public static final int alert_dialog = 0x7f03003e;
    public static final int alert_objector_photo = 0x7f03003f;
    public static final int alert_search = 0x7f030040;
    public static final int are_select_dialog_item = 0x7f030041;
    public static final int are_select_dialog_layout = 0x7f030042;
    public static final int attend_leave_detail_layout = 0x7f030043;
    public static final int brush_result_item_layout = 0x7f030044;
    public static final int brush_result_layout = 0x7f030045;
    public static final int brush_topic_fragment_layout = 0x7f030046;
    public static final int brush_topic_layout = 0x7f030047;
    public static final int chat_add_friends = 0x7f030048;
    public static final int chat_neterror_item = 0x7f030049;
    public static final int choose_griditem = 0x7f03004a;
    public static final int commom_back_btn = 0x7f03004b;
    public static final int contants_classteacher_dialog = 0x7f03004c;
    /**
     * The five context_menu_for_* layouts take consecutive indices 0x4d to 0x51 only because of
     * their sorted names. Code should name each one and not step from one to the next.
     */
    public static final int context_menu_for_image = 0x7f03004d;
    public static final int context_menu_for_location = 0x7f03004e;
    public static final int context_menu_for_text = 0x7f03004f;
    public static final int context_menu_for_video = 0x7f030050;
    public static final int context_menu_for_voice = 0x7f030051;
    public static final int delete_contants = 0x7f030052;
    public static final int delete_message = 0x7f030053;
    public static final int dialog_more_study_list = 0x7f030054;
    public static final int dialog_sms_confirm = 0x7f030055;
    public static final int error_title_img = 0x7f030056;
    public static final int expression_gridview = 0x7f030057;
    public static final int fail_layout = 0x7f030058;
    public static final int forget_password = 0x7f030059;
    public static final int fragment_contact_list = 0x7f03005a;
    public static final int fragment_contants_items = 0x7f03005b;
    public static final int fragment_conversation_history = 0x7f03005c;
    public static final int fragment_conversation_settings = 0x7f03005d;
    public static final int fragment_groups = 0x7f03005e;
    public static final int fragment_news = 0x7f03005f;
    public static final int fragment_parent_detail = 0x7f030060;
    public static final int fragment_parent_listview = 0x7f030061;
    public static final int fragment_parents_class = 0x7f030062;
    public static final int fragment_parment_listview_item = 0x7f030063;
    public static final int fragment_video = 0x7f030064;
    public static final int fragment_video_detail = 0x7f030065;
    public static final int fragment_video_item = 0x7f030066;
    public static final int grade_detail_layout = 0x7f030067;
    public static final int grid = 0x7f030068;
    public static final int helis_service_activity = 0x7f030069;
    public static final int homework_detail_img_item = 0x7f03006a;
    public static final int homework_detail_layout = 0x7f03006b;
    public static final int homework_layout = 0x7f03006c;
    public static final int homework_list_item = 0x7f03006d;
    public static final int homework_menu = 0x7f03006e;
    public static final int image_grid_fragment = 0x7f03006f;
    public static final int launch_layout = 0x7f030070;
    public static final int leave_menu = 0x7f030071;
    public static final int leave_reason_item = 0x7f030072;
    public static final int lesson_category_list_item = 0x7f030073;
    public static final int loading_layout = 0x7f030074;
    public static final int logout_actionsheet = 0x7f030075;
    public static final int main_botton_tab = 0x7f030076;
    public static final int metting_detail_activity = 0x7f030077;
    public static final int metting_items = 0x7f030078;
    public static final int mettingrecord_activity = 0x7f030079;
    public static final int msg_edit_layout = 0x7f03007a;
    public static final int news_category_item = 0x7f03007b;
    public static final int news_menu = 0x7f03007c;
    public static final int pays_item = 0x7f03007d;
    public static final int pays_select_activity = 0x7f03007e;
    public static final int photo_layout = 0x7f03007f;
    public static final int recorder_activity = 0x7f030080;
    public static final int refresh_footer = 0x7f030081;
    public static final int refresh_header = 0x7f030082;
    public static final int reply_item = 0x7f030083;
    public static final int reply_item_item = 0x7f030084;
    public static final int reply_nodata_layout = 0x7f030085;
    public static final int row_add_group = 0x7f030086;
    public static final int row_chat_history = 0x7f030087;
    public static final int row_contact = 0x7f030088;
    public static final int row_contact_with_checkbox = 0x7f030089;
    public static final int row_expression = 0x7f03008a;
    public static final int row_group = 0x7f03008b;
    public static final int row_invite_msg = 0x7f03008c;
    public static final int row_received_file = 0x7f03008d;
    /**
     * The received and sent row layouts come in the same six kinds: file, location, message,
     * picture, video and voice. Each sent ID here is its received ID plus 6, for example 0x8d + 6
     * = 0x93 for file.
     */
    public static final int row_received_location = 0x7f03008e;
    public static final int row_received_message = 0x7f03008f;
    public static final int row_received_picture = 0x7f030090;
    public static final int row_received_video = 0x7f030091;
    public static final int row_received_voice = 0x7f030092;
    public static final int row_sent_file = 0x7f030093;
    public static final int row_sent_location = 0x7f030094;
    public static final int row_sent_message = 0x7f030095;
    public static final int row_sent_picture = 0x7f030096;
    public static final int row_sent_video = 0x7f030097;
    public static final int row_sent_voice = 0x7f030098;
    public static final int school_notification_child_item = 0x7f030099;
    /**
     * school_notification_group_item and school_notification_group_item2 are distinct layouts at
     * 0x9a and 0x9b. Choosing one over the other changes which layout file is inflated.
     */
    public static final int school_notification_group_item = 0x7f03009a;
    public static final int school_notification_group_item2 = 0x7f03009b;
    public static final int search_bar = 0x7f03009c;
    public static final int search_bar_with_padding = 0x7f03009d;
    public static final int search_content = 0x7f03009e;
    public static final int select_identity = 0x7f03009f;
    public static final int select_identity_item = 0x7f0300a0;
    public static final int select_pic_dialog = 0x7f0300a1;
    public static final int set_smsorhome_item = 0x7f0300a2;
    public static final int setting_homework = 0x7f0300a3;
    public static final int showvideo_activity = 0x7f0300a4;
    public static final int smallorcenter_item = 0x7f0300a5;
    public static final int sms_content = 0x7f0300a6;
    public static final int sms_recorder = 0x7f0300a7;
    public static final int sms_recorder_item = 0x7f0300a8;
    public static final int smscheckbox_item = 0x7f0300a9;
    public static final int smshomework_checkbox = 0x7f0300aa;
    public static final int study_category_two_layout = 0x7f0300ab;
    public static final int system_manager = 0x7f0300ac;
    public static final int teach_comment = 0x7f0300ad;
    public static final int teach_comment_item = 0x7f0300ae;
    public static final int teach_details = 0x7f0300af;
    public static final int title_lable = 0x7f0300b0;
    public static final int topic_answer_item_layout = 0x7f0300b1;
    public static final int umeng_common_download_notification = 0x7f0300b2;
    public static final int umeng_update_dialog = 0x7f0300b3;
    public static final int view_attend_or_leave = 0x7f0300b4;
    public static final int view_attend_or_leave_num = 0x7f0300b5;
    public static final int view_isread = 0x7f0300b6;
    public static final int view_read = 0x7f0300b7;
    public static final int view_read_and_noread_num = 0x7f0300b8;
    public static final int view_state = 0x7f0300b9;
    public static final int write_notification_layout = 0x7f0300ba;
}
