package com.selvovan.smallblackboard;

/**
 * Holds one int constant per view ID name, read through static access. Every field is static final
 * with a literal initializer, so each one is a compile-time constant. javac copies the number into
 * every class that reads it rather than loading this field at run time. A changed value therefore
 * doesn't reach already compiled callers until they are rebuilt as well. These names can also
 * serve as switch case labels. A switch that lists two of them needs two different values or it
 * won't compile, and that applies to any pair added later too.
 */
public final class R$id
{
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte,
   * then a 16-bit entry index. This one is 2131427330 = 0x7F0B0002, which gives package 0x7F, type
   * 0x0B and entry 2. Every field in this class shares the 0x7F0B prefix. An ID with any other
   * prefix belongs to another type or package and never equals one of these.
   */
  public static final int account_lv = 2131427330;
  /**
   * Fields are sorted by name, not by value, so neighbouring lines don't hold neighbouring IDs.
   * account_lv is 0x7F0B0002, while add_btn_id just below it is 2131427578 = 0x7F0B00FA, entry
   * 250.
   */
  public static final int add_btn_id = 2131427578;
  public static final int add_to_blacklist = 2131427890;
  public static final int address = 2131427429;
  public static final int advice_feedback = 2131427844;
  public static final int alert_message = 2131427583;
  public static final int all_selelct = 2131427837;
  public static final int are_listview = 2131427594;
  public static final int avatar = 2131427338;
  public static final int avatar_container = 2131427763;
  public static final int back = 2131427366;
  public static final int badge_delete = 2131427708;
  public static final int banner = 2131427686;
  public static final int banner_subject = 2131427687;
  public static final int bar_bottom = 2131427369;
  public static final int blackborad_gv = 2131427546;
  public static final int blackboard_img = 2131427547;
  public static final int bmapView = 2131427354;
  public static final int bottombar = 2131427399;
  public static final int brush_gv = 2131427361;
  public static final int bt_add_group = 2131427774;
  public static final int bt_close = 2131427818;
  public static final int bt_login = 2131427406;
  public static final int bt_query = 2131427516;
  public static final int bt_search = 2131427517;
  public static final int bt_smallorcenter = 2131427829;
  public static final int btn_add_to_group = 2131427469;
  public static final int btn_address_list = 2131427487;
  public static final int btn_all_analyze = 2131427604;
  /**
   * btn_attend through btn_state cover 2131427874 to 2131427882 in the order attend, leave,
   * attend_detail, leave_detail, isread, read, read_detail, unread_detail, state. That is not the
   * alphabetical order of the fields here.
   */
  public static final int btn_attend = 2131427874;
  public static final int btn_attend_detail = 2131427876;
  public static final int btn_cancel = 2131427585;
  public static final int btn_container_address_list = 2131427486;
  public static final int btn_container_conversation = 2131427483;
  public static final int btn_container_setting = 2131427489;
  public static final int btn_conversation = 2131427484;
  public static final int btn_exit = 2131427732;
  public static final int btn_exit_grp = 2131427460;
  public static final int btn_exitdel_grp = 2131427461;
  public static final int btn_file = 2131427393;
  public static final int btn_get_code = 2131427443;
  public static final int btn_grade = 2131427721;
  public static final int btn_homework = 2131427720;
  public static final int btn_isread = 2131427878;
  public static final int btn_jia_jian = 2131427741;
  public static final int btn_leave = 2131427875;
  public static final int btn_leave_detail = 2131427877;
  public static final int btn_location = 2131427391;
  public static final int btn_location_send = 2131427353;
  public static final int btn_logout = 2131427685;
  /**
   * btn_more and btn_more1 are distinct IDs, 2131427380 and 2131427378. The numeric suffix doesn't
   * follow value order: btn_more1 is the smaller one here. btn_send1 (2131427379) is likewise
   * below btn_send (2131427381). Yet btn_set_mode_keyboard1 (2131427382) is above
   * btn_set_mode_keyboard (2131427372).
   */
  public static final int btn_more = 2131427380;
  public static final int btn_more1 = 2131427378;
  public static final int btn_ok = 2131427746;
  public static final int btn_picture = 2131427390;
  /**
   * btn_press_to_speak (2131427384) and btn_press_to_speak1 (2131427373) are separate IDs ten
   * entries apart. Code that means one of them must name that one.
   */
  public static final int btn_press_to_speak = 2131427384;
  public static final int btn_press_to_speak1 = 2131427373;
  public static final int btn_read = 2131427879;
  public static final int btn_read_detail = 2131427880;
  public static final int btn_reload = 2131427648;
  public static final int btn_renew = 2131427715;
  public static final int btn_reply = 2131427737;
  public static final int btn_send = 2131427381;
  public static final int btn_send1 = 2131427379;
  public static final int btn_set_mode_keyboard = 2131427372;
  public static final int btn_set_mode_keyboard1 = 2131427382;
  public static final int btn_set_mode_voice = 2131427371;
  public static final int btn_setting = 2131427490;
  public static final int btn_state = 2131427882;
  public static final int btn_submit = 2131427620;
  public static final int btn_submitOk = 2131427889;
  public static final int btn_take_picture = 2131427389;
  public static final int btn_topic_num = 2131427602;
  public static final int btn_unread_detail = 2131427881;
  public static final int btn_video = 2131427392;
  public static final int btn_wrong_analyze = 2131427605;
  public static final int button_avatar = 2131427707;
  public static final int button_uploadlog = 2131427426;
  public static final int cancal = 2131427641;
  public static final int cb_member_inviter = 2131427503;
  public static final int cb_public = 2131427501;
  public static final int chat_fl_search = 2131427661;
  public static final int chat_img_seach = 2131427663;
  public static final int chat_ll_search = 2131427664;
  public static final int chat_search = 2131427816;
  public static final int chat_show_search = 2131427817;
  public static final int chatting_click_area = 2131427796;
  public static final int chatting_content_iv = 2131427797;
  public static final int chatting_length_iv = 2131427631;
  public static final int chatting_size_iv = 2131427630;
  public static final int chatting_status_btn = 2131427800;
  public static final int chatting_video_data_area = 2131427798;
  public static final int check_version = 2131427845;
  public static final int checkbox = 2131427772;
  public static final int child_count = 2131427496;
  public static final int child_name = 2131427495;
  /**
   * ck__stu_tz keeps its double underscore. A reference spelled with a single underscore names a
   * different field, and none exists here.
   */
  public static final int ck__stu_tz = 2131427533;
  public static final int ck_select = 2131427329;
  public static final int class_about = 2131427841;
  public static final int clear_all_history = 2131427459;
  public static final int coach_billing = 2131427420;
  public static final int coach_detail_img = 2131427414;
  public static final int coach_gv = 2131427413;
  public static final int coach_img = 2131427421;
  public static final int coach_name = 2131427423;
  public static final int coach_subject = 2131427417;
  public static final int coach_time = 2131427419;
  public static final int coach_way = 2131427418;
  public static final int comment_content = 2131427854;
  public static final int comment_image = 2131427849;
  public static final int comment_time = 2131427851;
  public static final int comment_year_month_day = 2131427850;
  public static final int commit = 2131427343;
  public static final int confirm_password = 2131427523;
  public static final int container_remove = 2131427367;
  public static final int container_status_btn = 2131427799;
  public static final int container_to_group = 2131427356;
  public static final int contants_add = 2131427660;
  public static final int contants_head = 2131427658;
  public static final int contants_listview = 2131427622;
  public static final int contants_name = 2131427659;
  public static final int content = 2131427360;
  public static final int content_img = 2131427362;
  public static final int content_title = 2131427363;
  public static final int cursor = 2131427690;
  public static final int datepicker = 2131427580;
  public static final int delete_contact = 2131427642;
  public static final int delete_message = 2131427643;
  public static final int dialog_content = 2131427633;
  public static final int dialog_content_show = 2131427634;
  public static final int dialog_title = 2131427582;
  public static final int edit = 2131427584;
  public static final int edit_group_introduction = 2131427500;
  public static final int edit_group_name = 2131427499;
  public static final int edit_note = 2131427336;
  public static final int edittext_layout = 2131427374;
  public static final int edt_code = 2131427650;
  public static final int edt_content = 2131427884;
  public static final int edt_input = 2131427736;
  public static final int edt_title = 2131427883;
  public static final int email_contanier = 2131427466;
  public static final int et_code = 2131427442;
  public static final int et_examination = 2131427519;
  public static final int et_homework = 2131427347;
  public static final int et_object = 2131427346;
  public static final int et_ok_password = 2131427447;
  public static final int et_password = 2131427445;
  public static final int et_search = 2131427823;
  public static final int et_sendmessage = 2131427375;
  public static final int et_time = 2131427352;
  public static final int examination_gridview = 2131427520;
  public static final int exit_login = 2131427847;
  public static final int feedback_content = 2131427341;
  public static final int feedback_phonenumber = 2131427342;
  public static final int floating_header = 2131427464;
  public static final int fragment_container = 2131427491;
  public static final int free_number = 2131427440;
  public static final int get_user = 2131427411;
  public static final int getfree_cityTxv = 2131427433;
  public static final int getfree_commit = 2131427450;
  public static final int getfree_county = 2131427434;
  public static final int getfree_name = 2131427437;
  public static final int getfree_number = 2131427439;
  public static final int getfree_provide = 2131427431;
  public static final int getfree_sf = 2131427435;
  public static final int getfree_wt = 2131427651;
  public static final int grade_gv = 2131427548;
  public static final int grade_title = 2131427452;
  public static final int gradelist_lv = 2131427453;
  /**
   * gridView and gridview are two separate fields because Java names are case-sensitive. They hold
   * different IDs, 2131427398 and 2131427458, so one can't stand in for the other. The same holds
   * for imageView and imageview (2131427627 and 2131427537) and for textView and textview
   * (2131427545 and 2131427733).
   */
  public static final int gridView = 2131427398;
  public static final int gridview = 2131427458;
  public static final int gridview_grade = 2131427706;
  public static final int gridview_paper = 2131427705;
  public static final int group_count = 2131427457;
  public static final int group_head = 2131427498;
  public static final int group_name = 2131427454;
  public static final int group_name_tz = 2131427530;
  public static final int group_show_name = 2131427456;
  public static final int header = 2131427767;
  public static final int helis_service = 2131427842;
  public static final int home_ll = 2131427473;
  public static final int homework_add = 2131427349;
  public static final int homework_gridview = 2131427348;
  public static final int homework_listview = 2131427587;
  public static final int identity = 2131427436;
  public static final int identity_listview = 2131427824;
  public static final int image = 2131427542;
  public static final int imageView = 2131427627;
  public static final int imageview = 2131427537;
  public static final int img = 2131427451;
  public static final int img_account = 2131427332;
  public static final int img_ad = 2131427727;
  public static final int img_ad1 = 2131427728;
  public static final int img_answer_pic = 2131427858;
  public static final int img_background = 2131427839;
  public static final int img_change = 2131427497;
  public static final int img_child_tz = 2131427808;
  public static final int img_error_gv = 2131427619;
  public static final int img_group_tz = 2131427810;
  public static final int img_group_tz2 = 2131427813;
  public static final int img_group_you_tz = 2131427812;
  public static final int img_group_you_tz2 = 2131427815;
  public static final int img_head = 2131427722;
  /**
   * img_head_one (2131427559) and img_head_two (2131427562) are three entries apart. tv_one_name
   * (2131427560) and ll_second (2131427561) fall between them.
   */
  public static final int img_head_one = 2131427559;
  public static final int img_head_two = 2131427562;
  public static final int img_home = 2131427471;
  public static final int img_is_correct = 2131427601;
  public static final int img_message = 2131427886;
  public static final int img_notification = 2131427539;
  public static final int img_sm = 2131427888;
  public static final int img_stu_tz = 2131427535;
  public static final int img_teacher = 2131427575;
  public static final int img_title_pic = 2131427609;
  public static final int img_title_pic1 = 2131427646;
  public static final int img_tx = 2131427640;
  public static final int img_tz = 2131427529;
  public static final int img_v = 2131427493;
  public static final int img_weixin = 2131427639;
  public static final int img_xinlang = 2131427638;
  public static final int img_you_tz = 2131427531;
  public static final int index_ll = 2131427688;
  public static final int indicator = 2131427340;
  public static final int iv_arrows = 2131427771;
  public static final int iv_emoticons_checked = 2131427377;
  public static final int iv_emoticons_normal = 2131427376;
  public static final int iv_expression = 2131427773;
  public static final int iv_neterror = 2131427625;
  public static final int iv_new_contact = 2131427654;
  /**
   * iv_password (2131427480) and iv_password2 (2131427522) are separate IDs with unrelated values.
   * The 2 suffix marks a second view, not a nearby entry.
   */
  public static final int iv_password = 2131427480;
  public static final int iv_password2 = 2131427522;
  public static final int iv_sendPicture = 2131427793;
  /**
   * Each open/close switch pair sits on adjacent IDs with open one below close, as in notification
   * at 2131427670 and 2131427671. The gaps between pairs aren't even: sound is at …674/…675,
   * vibrate at …678/…679 and speaker at …681/…682. So no ID here can be found from another by a
   * fixed offset, and each has to be named directly.
   */
  public static final int iv_switch_close_notification = 2131427671;
  public static final int iv_switch_close_sound = 2131427675;
  public static final int iv_switch_close_speaker = 2131427682;
  public static final int iv_switch_close_vibrate = 2131427679;
  /**
   * iv_switch_open_notification is 2131427670, exactly one below iv_switch_close_notification. The
   * two are distinct views with distinct IDs.
   */
  public static final int iv_switch_open_notification = 2131427670;
  public static final int iv_switch_open_sound = 2131427674;
  public static final int iv_switch_open_speaker = 2131427681;
  public static final int iv_switch_open_vibrate = 2131427678;
  public static final int iv_today = 2131427723;
  public static final int iv_unread_voice = 2131427803;
  public static final int iv_userhead = 2131427782;
  public static final int iv_username = 2131427478;
  public static final int iv_voice = 2131427801;
  public static final int layout_fail = 2131427358;
  public static final int layout_loading = 2131427359;
  public static final int layout_no_replyg = 2131427524;
  public static final int line = 2131427364;
  public static final int line_count = 2131427476;
  public static final int linearLayout1 = 2131427689;
  public static final int list = 2131427357;
  public static final int list_item_layout = 2131427762;
  public static final int listview = 2131427526;
  public static final int ll = 2131427555;
  public static final int ll1 = 2131427595;
  public static final int ll_add = 2131427623;
  public static final int ll_analyze = 2131427614;
  public static final int ll_analyze1 = 2131427615;
  public static final int ll_black_list = 2131427683;
  public static final int ll_bottombar = 2131427603;
  public static final int ll_btn_container = 2131427388;
  public static final int ll_click_area = 2131427795;
  public static final int ll_diagnose = 2131427684;
  public static final int ll_face_container = 2131427386;
  public static final int ll_file_container = 2131427784;
  public static final int ll_grade = 2131427725;
  public static final int ll_group = 2131427778;
  public static final int ll_homework = 2131427724;
  public static final int ll_loading = 2131427656;
  public static final int ll_location = 2131427806;
  public static final int ll_message_ts = 2131427885;
  public static final int ll_object = 2131427586;
  public static final int ll_open_invite = 2131427502;
  public static final int ll_personal_center = 2131427739;
  public static final int ll_personal_hobby = 2131427740;
  public static final int ll_phone = 2131427632;
  public static final int ll_photo = 2131427588;
  public static final int ll_provide = 2131427430;
  public static final int ll_query = 2131427665;
  public static final int ll_search = 2131427821;
  public static final int ll_second = 2131427561;
  public static final int ll_select_category = 2131427569;
  public static final int ll_service = 2131427709;
  public static final int ll_share = 2131427637;
  public static final int ll_shi = 2131427432;
  public static final int ll_sm_ts = 2131427887;
  public static final int ll_sumit = 2131427608;
  public static final int ll_user = 2131427337;
  public static final int ll_webview = 2131427566;
  public static final int ll_yk = 2131427738;
  public static final int loading = 2131427465;
  public static final int loading_layout = 2131427544;
  public static final int login_password = 2131427401;
  public static final int login_username = 2131427400;
  public static final int lose_password = 2131427407;
  public static final int lose_pwd = 2131427408;
  public static final int lv = 2131427579;
  public static final int mainLayout = 2131427481;
  public static final int main_bottom = 2131427482;
  public static final int main_gv = 2131427477;
  public static final int main_head = 2131427472;
  public static final int main_img = 2131427492;
  public static final int main_name = 2131427474;
  public static final int main_pull_refresh_view = 2131427525;
  public static final int message = 2131427766;
  public static final int message_title = 2131427653;
  public static final int metting_listview = 2131427735;
  public static final int mic_image = 2131427396;
  public static final int more = 2131427385;
  public static final int more_select = 2131427571;
  public static final int more_share = 2131427855;
  public static final int msg_state = 2131427765;
  public static final int msg_status = 2131427804;
  public static final int my_expandableListView = 2131427494;
  public static final int name = 2131427339;
  public static final int new_password = 2131427652;
  public static final int num_text_id = 2131427577;
  public static final int object_gv = 2131427549;
  public static final int ok = 2131427645;
  public static final int ok_password = 2131427446;
  public static final int parent_content = 2131427697;
  public static final int parent_img = 2131427696;
  public static final int parent_listview = 2131427610;
  public static final int parent_time = 2131427506;
  public static final int parent_title = 2131427505;
  public static final int password = 2131427444;
  public static final int pay_count = 2131427744;
  public static final int pay_listview = 2131427743;
  public static final int pay_yuan = 2131427745;
  public static final int pb_load_local = 2131427543;
  public static final int pb_load_more = 2131427394;
  public static final int pb_sending = 2131427785;
  public static final int percentage = 2131427794;
  public static final int person_name = 2131427769;
  public static final int phone_no = 2131427635;
  public static final int phone_yes = 2131427636;
  public static final int photoview = 2131427747;
  public static final int progressBar = 2131427455;
  /**
   * The pull_to_ fields hold six consecutive IDs, from pull_to_refresh_header at 2131427751 to
   * pull_to_refresh_updated_at at 2131427756. pull_to_load_progress and pull_to_load_text (…752,
   * …753) fall inside the pull_to_refresh run rather than after it.
   */
  public static final int pull_to_load_progress = 2131427752;
  public static final int pull_to_load_text = 2131427753;
  public static final int pull_to_refresh_header = 2131427751;
  public static final int pull_to_refresh_progress = 2131427754;
  public static final int pull_to_refresh_text = 2131427755;
  public static final int pull_to_refresh_updated_at = 2131427756;
  public static final int query = 2131427662;
  public static final int recorder_start = 2131427749;
  public static final int recorder_stop = 2131427750;
  public static final int recording_container = 2131427395;
  public static final int recording_hint = 2131427397;
  public static final int register_user = 2131427409;
  public static final int register_username = 2131427410;
  public static final int rem_password = 2131427402;
  public static final int rem_password_img = 2131427403;
  public static final int rem_user = 2131427404;
  public static final int rem_user_img = 2131427405;
  /**
   * This is the highest value in the class: 2131427891 = 0x7F0B0233, entry 563. The top byte is
   * 0x7F, so every value stays below Integer.MAX_VALUE (2147483647). All of them are positive ints
   * and none wraps to a negative number.
   */
  public static final int remove = 2131427891;
  public static final int results_gridview = 2131427521;
  public static final int rl_accpect = 2131427776;
  public static final int rl_bottom = 2131427370;
  public static final int rl_bottombar = 2131427726;
  public static final int rl_contancts = 2131427768;
  public static final int rl_error_item = 2131427668;
  public static final int rl_examination = 2131427518;
  public static final int rl_home = 2131427470;
  public static final int rl_list = 2131427655;
  public static final int rl_object = 2131427344;
  public static final int rl_picture = 2131427807;
  public static final int rl_record = 2131427383;
  public static final int rl_search = 2131427822;
  public static final int rl_show = 2131427528;
  public static final int rl_show_stu = 2131427532;
  /**
   * Each rl_switch_ container sits just below its open switch icon. rl_switch_notification is
   * 2131427669 and iv_switch_open_notification is 2131427670.
   */
  public static final int rl_switch_notification = 2131427669;
  public static final int rl_switch_sound = 2131427673;
  public static final int rl_switch_speaker = 2131427680;
  public static final int rl_switch_vibrate = 2131427677;
  public static final int rl_time = 2131427350;
  public static final int rl_title_bar = 2131427514;
  public static final int rl_ty = 2131427412;
  public static final int rl_wrong_control = 2131427611;
  public static final int root_layout = 2131427365;
  public static final int row_rec_location = 2131427789;
  public static final int row_recv_pic = 2131427792;
  public static final int school_class_name = 2131427825;
  public static final int school_content = 2131427449;
  public static final int school_infomation = 2131427852;
  public static final int school_name = 2131427448;
  public static final int school_notification_lv = 2131427538;
  public static final int school_time = 2131427853;
  public static final int scrollview = 2131427504;
  public static final int search = 2131427335;
  public static final int search_clear = 2131427666;
  public static final int search_delete = 2131427667;
  public static final int search_fl = 2131427819;
  public static final int selectidtity_lv = 2131427331;
  public static final int setListView = 2131427828;
  public static final int show_sms_history = 2131427843;
  public static final int sidebar = 2131427463;
  public static final int signature = 2131427770;
  public static final int sms_class = 2131427833;
  public static final int sms_content = 2131427830;
  public static final int sms_name = 2131427834;
  public static final int sms_recorder_listview = 2131427832;
  public static final int sms_time = 2131427835;
  public static final int specialist_abstract = 2131427553;
  public static final int specialist_chat = 2131427557;
  public static final int specialist_field = 2131427552;
  public static final int specialist_good = 2131427558;
  public static final int specialist_gv = 2131427554;
  public static final int specialist_head = 2131427550;
  public static final int specialist_img = 2131427556;
  public static final int specialist_name = 2131427551;
  public static final int stuListview = 2131427838;
  public static final int student_gridview = 2131427428;
  public static final int study_content = 2131427573;
  public static final int study_grade = 2131427574;
  public static final int study_img = 2131427422;
  public static final int study_listview = 2131427572;
  public static final int study_name = 2131427424;
  public static final int study_title = 2131427564;
  public static final int study_wj = 2131427568;
  public static final int study_zd = 2131427567;
  public static final int sub_btn_id = 2131427576;
  public static final int surfaceview = 2131427748;
  public static final int teach_listview = 2131427848;
  public static final int teacher_gridview = 2131427427;
  public static final int teacher_jj = 2131427416;
  public static final int teacher_name = 2131427415;
  public static final int textView = 2131427545;
  public static final int textview = 2131427733;
  public static final int textview1 = 2131427672;
  public static final int textview2 = 2131427676;
  public static final int time = 2131427764;
  public static final int timepicker = 2131427581;
  public static final int timestamp = 2131427781;
  public static final int title = 2131427334;
  public static final int title_name = 2131427462;
  public static final int title_right = 2131427368;
  /**
   * top_bar and topbar are different names with different values: 2131427355 here, 2131427527 for
   * topbar.
   */
  public static final int top_bar = 2131427355;
  public static final int topbar = 2131427527;
  public static final int total_count = 2131427475;
  public static final int tree = 2131427536;
  public static final int true_name = 2131427438;
  public static final int tv_ack = 2131427805;
  public static final int tv_admin = 2131427467;
  public static final int tv_category = 2131427570;
  public static final int tv_chatcontent = 2131427791;
  public static final int tv_connect_errormsg = 2131427626;
  public static final int tv_contact_details = 2131427515;
  public static final int tv_content = 2131427541;
  public static final int tv_diet = 2131427698;
  public static final int tv_family = 2131427699;
  public static final int tv_file_name = 2131427786;
  public static final int tv_file_size = 2131427787;
  public static final int tv_file_state = 2131427788;
  public static final int tv_first_school = 2131427694;
  public static final int tv_groupName = 2131427779;
  public static final int tv_health = 2131427701;
  public static final int tv_high_school = 2131427695;
  public static final int tv_introduction = 2131427468;
  public static final int tv_length = 2131427802;
  public static final int tv_loaing = 2131427657;
  public static final int tv_location = 2131427790;
  public static final int tv_mentality = 2131427700;
  public static final int tv_metting = 2131427734;
  public static final int tv_name = 2131427333;
  public static final int tv_new = 2131427691;
  public static final int tv_notification = 2131427540;
  public static final int tv_object = 2131427345;
  public static final int tv_one = 2131427590;
  public static final int tv_one_name = 2131427560;
  public static final int tv_preschool = 2131427692;
  public static final int tv_search = 2131427820;
  public static final int tv_small_school = 2131427693;
  public static final int tv_text = 2131427731;
  public static final int tv_time = 2131427351;
  public static final int tv_two = 2131427592;
  public static final int tv_two_name = 2131427563;
  public static final int tv_userid = 2131427783;
  public static final int tv_version = 2131427425;
  public static final int txvStuName = 2131427836;
  public static final int txv_all = 2131427644;
  public static final int txv_analyze = 2131427618;
  public static final int txv_answer = 2131427857;
  public static final int txv_camera = 2131427826;
  public static final int txv_cancel = 2131427827;
  public static final int txv_category_name = 2131427840;
  public static final int txv_check = 2131427613;
  public static final int txv_check_time = 2131427716;
  public static final int txv_child_name = 2131427809;
  public static final int txv_close = 2131427593;
  public static final int txv_content = 2131427510;
  public static final int txv_del = 2131427612;
  public static final int txv_description = 2131427565;
  public static final int txv_fail_msg = 2131427647;
  public static final int txv_group_name = 2131427811;
  public static final int txv_group_name2 = 2131427814;
  public static final int txv_list = 2131427600;
  public static final int txv_msg = 2131427730;
  public static final int txv_myname = 2131427757;
  public static final int txv_myreply = 2131427759;
  /**
   * This is the lowest value in the class: 2131427328 = 0x7F0B0000, entry 0. The entry for any
   * other field is its value minus this one. For example, ck_select is 2131427329, entry 1.
   */
  public static final int txv_name = 2131427328;
  public static final int txv_num = 2131427856;
  public static final int txv_num1 = 2131427597;
  public static final int txv_num2 = 2131427599;
  public static final int txv_page = 2131427607;
  public static final int txv_photo = 2131427591;
  public static final int txv_prices = 2131427742;
  public static final int txv_reason = 2131427729;
  public static final int txv_reply = 2131427758;
  public static final int txv_reply_name = 2131427760;
  public static final int txv_reply_time = 2131427761;
  public static final int txv_right_answer = 2131427616;
  /**
   * txv_shop_time, txv_shop_time1 and txv_shop_time2 hold three consecutive IDs: 2131427712,
   * 2131427713 and 2131427714.
   */
  public static final int txv_shop_time = 2131427712;
  public static final int txv_shop_time1 = 2131427713;
  public static final int txv_shop_time2 = 2131427714;
  public static final int txv_stu_tz = 2131427534;
  public static final int txv_time = 2131427509;
  public static final int txv_tip1 = 2131427596;
  public static final int txv_tip2 = 2131427598;
  public static final int txv_title = 2131427508;
  public static final int txv_unit = 2131427606;
  public static final int txv_wrong_answer = 2131427617;
  public static final int txv_xc = 2131427589;
  public static final int txv_yuan = 2131427711;
  public static final int txvwordlimit = 2131427831;
  /**
   * The umeng_ fields share a prefix, but their values don't follow name order.
   * umeng_common_notification is 2131427863, while umeng_common_notification_controller, which
   * sorts after it, is 2131427860.
   */
  public static final int umeng_common_icon_view = 2131427859;
  public static final int umeng_common_notification = 2131427863;
  public static final int umeng_common_notification_controller = 2131427860;
  public static final int umeng_common_progress_bar = 2131427866;
  public static final int umeng_common_progress_text = 2131427865;
  public static final int umeng_common_rich_notification_cancel = 2131427862;
  public static final int umeng_common_rich_notification_continue = 2131427861;
  public static final int umeng_common_title = 2131427864;
  public static final int umeng_update_content = 2131427869;
  public static final int umeng_update_id_cancel = 2131427872;
  public static final int umeng_update_id_check = 2131427870;
  public static final int umeng_update_id_close = 2131427868;
  public static final int umeng_update_id_ignore = 2131427873;
  public static final int umeng_update_id_ok = 2131427871;
  public static final int umeng_update_wifi_indicator = 2131427867;
  public static final int unread_address_number = 2131427488;
  public static final int unread_msg_number = 2131427485;
  public static final int update_password = 2131427846;
  public static final int user_phone = 2131427649;
  public static final int user_state = 2131427777;
  public static final int username = 2131427479;
  public static final int vPager = 2131427387;
  public static final int v_color = 2131427710;
  public static final int v_group = 2131427775;
  public static final int v_show = 2131427624;
  public static final int verification = 2131427441;
  public static final int video_content = 2131427703;
  public static final int video_data_area = 2131427629;
  public static final int video_icon = 2131427628;
  public static final int video_img = 2131427702;
  public static final int video_time = 2131427704;
  /**
   * view_attend_or_leave, view_attend_or_leave_num and view_state are consecutive at 2131427511,
   * 2131427512 and 2131427513.
   */
  public static final int view_attend_or_leave = 2131427511;
  public static final int view_attend_or_leave_num = 2131427512;
  public static final int view_isread = 2131427719;
  public static final int view_line = 2131427780;
  /**
   * view_read, view_read_and_noread_num and view_isread hold 2131427717, 2131427718 and
   * 2131427719. These are consecutive even though the names sort apart.
   */
  public static final int view_read = 2131427717;
  public static final int view_read_and_noread_num = 2131427718;
  public static final int view_state = 2131427513;
  public static final int viewpager = 2131427621;
  public static final int webview = 2131427507;
}
