/*
 * Maps each string-resource name to a fixed int identifier in the Android resource-ID layout, so
 * that other code can name a string by a constant instead of by its text. The class has no methods
 * and no state beyond these compile-time constants, so there is no call order to keep. Callers
 * read a field and pass the int to whatever turns an identifier into text. Every value shares the
 * high half 0x7f07: in that layout 0x7f is the app's own package byte, 0x07 is the resource-type
 * byte, and only the low 16 bits tell one entry from another.
 */
package com.eldatro.gamecenter;

/**
 * The class holds only public static final int fields with literal initialisers, so each field is
 * a constant variable. javac copies the value into every class that reads it, and the fields can
 * serve as switch case labels. A class compiled against an old value keeps that old value until it
 * is recompiled. The class is final and declares no constructor, so it gets the language's default
 * public one, but no field needs an instance.
 */
public final class R$string {
  /**
   * USER_DISABLED is the only upper-case name. In plain character order upper-case letters sort
   * before lower-case ones, so it heads a list that otherwise runs in name order. Its entry index
   * is 0x00fa, which is 250.
   */
  public static final int USER_DISABLED = 0x7f0700fa;
  /**
   * Declaration order follows names, not values. about is 0x7f070130, yet the next field,
   * account_login, is 0x7f07007a. Neighbours in this listing need not be near each other in value.
   */
  public static final int about = 0x7f070130;
  /**
   * account_login, account_login_success and account_login_fail take the consecutive low halves
   * 0x7a, 0x7b and 0x7c. Name order still lists fail before success.
   */
  public static final int account_login = 0x7f07007a;
  public static final int account_login_fail = 0x7f07007c;
  public static final int account_login_success = 0x7f07007b;
  public static final int account_logout = 0x7f07007d;
  public static final int account_logout_message_success = 0x7f07007e;
  /**
   * The registration pair runs success 0x77 and then fail 0x78, the same success-before-fail value
   * order as the login trio above it.
   */
  public static final int account_regist_fail = 0x7f070078;
  public static final int account_regist_success = 0x7f070077;
  public static final int account_setting = 0x7f0700cd;
  public static final int account_title1 = 0x7f070104;
  public static final int account_title2 = 0x7f070105;
  public static final int activation_code = 0x7f07012b;
  public static final int activation_code_bar = 0x7f07012a;
  public static final int activation_code_tip = 0x7f07012d;
  public static final int activation_code_title = 0x7f070140;
  public static final int activity = 0x7f070169;
  public static final int add_admin_failure = 0x7f0701d2;
  public static final int add_admin_success = 0x7f0701d1;
  public static final int add_group = 0x7f07018e;
  public static final int add_group_desc = 0x7f07018f;
  public static final int address = 0x7f07017c;
  public static final int admin_format = 0x7f070171;
  public static final int admin_settings = 0x7f0701b6;
  public static final int admin_too_many = 0x7f0701cc;
  public static final int administrator = 0x7f0701b5;
  public static final int agree_cause = 0x7f07004f;
  public static final int agree_cause_title = 0x7f070050;
  /**
   * api_server, www_server and api_version sit at entry indices 4, 5 and 6. They follow the four
   * channel entries at indices 0 to 3.
   */
  public static final int api_server = 0x7f070004;
  public static final int api_version = 0x7f070006;
  public static final int app_group_failure = 0x7f0700b6;
  public static final int app_group_success = 0x7f0700b5;
  /**
   * app_name has entry index 0x14, which is 20. The low indices go to configuration-style names;
   * user-facing labels tend to come later.
   */
  public static final int app_name = 0x7f070014;
  public static final int app_store = 0x7f070184;
  public static final int apply_join = 0x7f0701e6;
  public static final int apply_join_hint = 0x7f0701e7;
  public static final int apply_refercode_ok = 0x7f070149;
  public static final int apply_title = 0x7f0701e8;
  public static final int as_admin = 0x7f0701d4;
  public static final int assists = 0x7f070110;
  public static final int avatar_file_invalid = 0x7f0700df;
  public static final int back_step = 0x7f070120;
  public static final int ban_member_failure = 0x7f0701c8;
  public static final int ban_member_req = 0x7f070139;
  public static final int ban_member_success = 0x7f0701c7;
  public static final int base_info_title = 0x7f0701b1;
  public static final int bing_policy = 0x7f0700f8;
  /**
   * build_number is 0x7f0701f9 and version_name is 0x7f0701fa, the next value. No other field has
   * a low half above 0x1fa.
   */
  public static final int build_number = 0x7f0701f9;
  public static final int bulletin = 0x7f070168;
  public static final int campaign_tip1 = 0x7f0701ea;
  public static final int campaign_tip2 = 0x7f0701eb;
  public static final int cancel = 0x7f070023;
  /**
   * cancelpin_thread_4, cancelpin_thread_success and cancelpin_thread_failure are 0xc0, 0xc1 and
   * 0xc5. The pin_thread_* values fill the gap, as traced at pin_thread_4.
   */
  public static final int cancelpin_thread_4 = 0x7f0700c0;
  public static final int cancelpin_thread_failure = 0x7f0700c5;
  public static final int cancelpin_thread_success = 0x7f0700c1;
  public static final int card_list_title = 0x7f070185;
  public static final int change_head = 0x7f0700d7;
  public static final int change_pwd = 0x7f070096;
  public static final int change_pwd_failed = 0x7f070098;
  public static final int change_pwd_ok = 0x7f070097;
  public static final int change_pwd_tip = 0x7f070127;
  public static final int channel_customized_apk_name = 0x7f070002;
  /**
   * channel_id holds 0x7f070000, entry index 0, and channel_name, channel_customized_apk_name and
   * channel_root_id follow at 1, 2 and 3. The int is a lookup key for text; it is not a channel
   * number itself.
   */
  public static final int channel_id = 0x7f070000;
  public static final int channel_name = 0x7f070001;
  public static final int channel_name_tag = 0x7f070052;
  public static final int channel_root_id = 0x7f070003;
  public static final int chat = 0x7f070118;
  public static final int chat2 = 0x7f070119;
  public static final int chat_room_title = 0x7f07014e;
  public static final int check_gc_upgrade = 0x7f07004b;
  public static final int check_newsnotify = 0x7f07004d;
  public static final int check_nickname = 0x7f070129;
  public static final int check_replynotify = 0x7f07004e;
  public static final int checking_gc_upgrade = 0x7f07004a;
  public static final int circle = 0x7f07000f;
  public static final int circle2 = 0x7f070011;
  public static final int circle_access_right = 0x7f0701ad;
  public static final int circle_category = 0x7f0701af;
  public static final int circle_id = 0x7f070192;
  public static final int circle_info = 0x7f070194;
  public static final int circle_info_needed = 0x7f0701b0;
  public static final int circle_introduce = 0x7f0701ac;
  public static final int circle_list = 0x7f0701f0;
  public static final int circle_manage_ban = 0x7f0701e0;
  public static final int circle_manage_del = 0x7f0701e1;
  public static final int circle_manage_normal = 0x7f0701df;
  public static final int circle_sort = 0x7f070193;
  public static final int circle_type = 0x7f070191;
  public static final int circles = 0x7f070010;
  public static final int colourful_gallery = 0x7f070113;
  /**
   * The combo keys rise as card 0x186, vcard 0x187 and gcard 0x188. Name order puts gcard ahead of
   * vcard, so value order and listing order disagree here.
   */
  public static final int combo_card_title = 0x7f070186;
  public static final int combo_gcard_title = 0x7f070188;
  public static final int combo_vcard_title = 0x7f070187;
  public static final int confirm = 0x7f070044;
  public static final int confirm_exit = 0x7f070041;
  public static final int content = 0x7f0700f4;
  public static final int content_gameupdate = 0x7f070038;
  public static final int content_notice_hint = 0x7f0701bc;
  public static final int content_require = 0x7f0700f5;
  public static final int copy_done = 0x7f070176;
  public static final int create_circle = 0x7f0701d7;
  public static final int create_circle_4 = 0x7f0701f6;
  public static final int create_circle_tip = 0x7f0701dc;
  public static final int create_group_tip = 0x7f0701b9;
  public static final int create_my_circle_fail = 0x7f070133;
  public static final int create_my_circle_fail_toomany = 0x7f070134;
  public static final int create_notice = 0x7f0701bd;
  public static final int create_notice_tip = 0x7f0701b8;
  public static final int crop_discard_text = 0x7f070022;
  public static final int crop_rotate = 0x7f070021;
  public static final int crop_save_text = 0x7f070020;
  public static final int current_account = 0x7f0700e4;
  public static final int current_cicles = 0x7f070190;
  public static final int current_nickname = 0x7f0700e3;
  public static final int current_total_num = 0x7f070174;
  public static final int current_version_do_not_support_upgrade_client_please = 0x7f0700cc;
  public static final int day_new_threads = 0x7f070175;
  public static final int default_nickname_startwith = 0x7f070024;
  public static final int delete_admin_failure = 0x7f0701d0;
  public static final int delete_admin_req = 0x7f0701ce;
  public static final int delete_admin_success = 0x7f0701cf;
  public static final int delete_member_failure = 0x7f0701c6;
  public static final int delete_member_req = 0x7f070138;
  public static final int delete_member_success = 0x7f0701c5;
  public static final int delete_my_circle_req = 0x7f070136;
  public static final int delete_my_notice_req = 0x7f070137;
  public static final int delete_thread_failed = 0x7f0701e9;
  public static final int delete_thread_req = 0x7f070135;
  public static final int dialog_continue = 0x7f070047;
  public static final int dialog_ok = 0x7f070046;
  public static final int discard_group_error4_admin = 0x7f0700ba;
  public static final int discard_group_error4_nologin = 0x7f0700b9;
  public static final int discard_group_failure = 0x7f0700bc;
  public static final int discard_group_success = 0x7f0700bb;
  public static final int discard_notice_failure = 0x7f0700be;
  public static final int discard_notice_success = 0x7f0700bd;
  public static final int dismiss_circle = 0x7f0701b7;
  public static final int dl_game = 0x7f070029;
  public static final int dl_game_finished = 0x7f070027;
  public static final int dl_game_starting = 0x7f070028;
  /**
   * dling_game_tip through dling_game_tip6 occupy 0x2d to 0x32 with no gaps, and
   * dling_game_err_tip follows at 0x33. dling_game itself is 0x2c. The unnumbered tip therefore
   * acts as tip 1 in value order.
   */
  public static final int dling_game = 0x7f07002c;
  public static final int dling_game_err_tip = 0x7f070033;
  public static final int dling_game_tip = 0x7f07002d;
  public static final int dling_game_tip2 = 0x7f07002e;
  public static final int dling_game_tip3 = 0x7f07002f;
  public static final int dling_game_tip4 = 0x7f070030;
  public static final int dling_game_tip5 = 0x7f070031;
  public static final int dling_game_tip6 = 0x7f070032;
  /**
   * The listing puts doll_hello10 through doll_hello13 between 1 and 2, but the values rise with
   * the number. doll_hello n equals 0x7f070157 + n, so n = 1 gives 0x7f070158 and n = 13 gives
   * 0x7f070164. Arithmetic over this run only holds while all thirteen stay consecutive.
   */
  public static final int doll_hello1 = 0x7f070158;
  public static final int doll_hello10 = 0x7f070161;
  public static final int doll_hello11 = 0x7f070162;
  public static final int doll_hello12 = 0x7f070163;
  public static final int doll_hello13 = 0x7f070164;
  public static final int doll_hello2 = 0x7f070159;
  public static final int doll_hello3 = 0x7f07015a;
  public static final int doll_hello4 = 0x7f07015b;
  public static final int doll_hello5 = 0x7f07015c;
  public static final int doll_hello6 = 0x7f07015d;
  public static final int doll_hello7 = 0x7f07015e;
  public static final int doll_hello8 = 0x7f07015f;
  public static final int doll_hello9 = 0x7f070160;
  public static final int dont_input_invalid_chars = 0x7f07005f;
  public static final int doublescreen_mode = 0x7f070181;
  public static final int download_game = 0x7f07002a;
  public static final int edit = 0x7f0700a9;
  public static final int edit_admin_icon = 0x7f0701d3;
  public static final int editpintop = 0x7f0701c3;
  public static final int empty_group_tip1 = 0x7f0701ee;
  public static final int empty_group_tip2 = 0x7f0701ef;
  public static final int empty_thread_tip1 = 0x7f0701ec;
  public static final int empty_thread_tip2 = 0x7f0701ed;
  public static final int err_game_run = 0x7f07003b;
  public static final int err_game_unORinstall = 0x7f07003a;
  public static final int error_apply_invitation = 0x7f070151;
  public static final int error_createcircle = 0x7f0701d9;
  public static final int error_createexist = 0x7f0701d8;
  public static final int error_creategroup_comment = 0x7f0701da;
  public static final int error_creategroup_noenough = 0x7f0701db;
  public static final int error_saveimage_url_tip = 0x7f07017d;
  public static final int exceed_rate_limit = 0x7f0700ea;
  public static final int exit = 0x7f070040;
  public static final int faild_post = 0x7f0700f0;
  public static final int faild_reply = 0x7f0700ef;
  public static final int faq = 0x7f07011c;
  public static final int faq1 = 0x7f07011d;
  public static final int faq2 = 0x7f07011e;
  public static final int feedback = 0x7f07016a;
  public static final int feedback_content_tip = 0x7f07016c;
  public static final int feedback_content_title = 0x7f07016b;
  public static final int feedback_error = 0x7f07016e;
  /**
   * fetch_securitycode0 at 0x6f comes before fetch_securitycode at 0x70 by value. By name it comes
   * after, because the trailing digit lengthens the name. retry_fetch_securitycode continues the
   * run at 0x71.
   */
  public static final int fetch_securitycode = 0x7f070070;
  public static final int fetch_securitycode0 = 0x7f07006f;
  public static final int fill_profile_title = 0x7f070101;
  public static final int find_circle_error = 0x7f0700f9;
  public static final int finish = 0x7f070124;
  public static final int finish_profile_tip = 0x7f07012e;
  public static final int floor = 0x7f07013c;
  public static final int fm = 0x7f0700d6;
  public static final int forget_pwd = 0x7f070091;
  public static final int free_game_label = 0x7f0700a2;
  public static final int free_member_failure = 0x7f0701ca;
  public static final int free_member_req = 0x7f07013a;
  public static final int free_member_success = 0x7f0701c9;
  public static final int friend_entertain = 0x7f070116;
  public static final int game = 0x7f070025;
  public static final int game_center = 0x7f07000d;
  public static final int game_center2 = 0x7f07000e;
  public static final int game_conflict_download_finish = 0x7f070035;
  public static final int game_customer_service = 0x7f070115;
  public static final int game_download_count = 0x7f0700c6;
  public static final int game_download_finish = 0x7f070034;
  public static final int game_group = 0x7f070114;
  public static final int game_is_installing = 0x7f0700a6;
  public static final int game_upgrade_finish = 0x7f070036;
  public static final int gc_latest_v = 0x7f07005c;
  public static final int gc_upgrade = 0x7f070049;
  public static final int gender = 0x7f07012c;
  /**
   * The gift_owner keys run name 0x177, phone 0x178 and addr 0x179. The plain name, phone and
   * address fields repeat that order at 0x17a, 0x17b and 0x17c.
   */
  public static final int gift_owner_addr = 0x7f070179;
  public static final int gift_owner_name = 0x7f070177;
  public static final int gift_owner_phone = 0x7f070178;
  public static final int gplus_group = 0x7f0700a5;
  public static final int group_base_info = 0x7f07019d;
  public static final int group_manage_member = 0x7f07019f;
  public static final int group_manager = 0x7f0701a0;
  public static final int group_notice = 0x7f07019e;
  public static final int have_not_any_group_to_be_edited = 0x7f070109;
  public static final int head_recommendation_title = 0x7f0700da;
  public static final int hello = 0x7f070013;
  public static final int hint_input_mood = 0x7f0700d4;
  public static final int hint_input_nickname = 0x7f0700d3;
  public static final int hot = 0x7f0701f8;
  public static final int hot_type = 0x7f070195;
  /**
   * The hotspot_* keys span 0x7f070016 to 0x7f07001e. The prefix is 0x16 and the suffix 0x17. Then
   * second, minute, hour, day, month and year take 0x18 to 0x1d, in order of growing unit, and
   * hotspot_5_second comes last at 0x1e. Name order scrambles this run, so code that walks the
   * units must go by the values.
   */
  public static final int hotspot_5_second = 0x7f07001e;
  public static final int hotspot_day = 0x7f07001b;
  public static final int hotspot_hour = 0x7f07001a;
  public static final int hotspot_minute = 0x7f070019;
  public static final int hotspot_month = 0x7f07001c;
  public static final int hotspot_second = 0x7f070018;
  public static final int hotspot_timeutil_prefix = 0x7f070016;
  public static final int hotspot_timeutil_suffix = 0x7f070017;
  public static final int hotspot_year = 0x7f07001d;
  public static final int ignore_steps = 0x7f070123;
  public static final int igonre_popup = 0x7f0700e8;
  public static final int igonre_this_version = 0x7f070058;
  public static final int imageloader_key = 0x7f070026;
  public static final int infotitle_lastm = 0x7f0700cb;
  public static final int input_activation_code = 0x7f070142;
  public static final int input_activation_code_hint = 0x7f070141;
  public static final int input_agree_clause = 0x7f07006a;
  public static final int input_circle_name = 0x7f0701a3;
  public static final int input_email = 0x7f070065;
  public static final int input_email_length = 0x7f070066;
  public static final int input_email_or_phone = 0x7f07005e;
  public static final int input_message = 0x7f0700a4;
  public static final int input_nick_name = 0x7f070068;
  public static final int input_nick_name_length = 0x7f070069;
  public static final int input_password = 0x7f070061;
  public static final int input_password2 = 0x7f070062;
  public static final int input_phone_number = 0x7f070063;
  public static final int input_phonenum_tip = 0x7f070084;
  public static final int input_phonenumerror_tip = 0x7f070086;
  public static final int input_phonenumorcode_tip = 0x7f070085;
  public static final int input_refercode_please = 0x7f070148;
  public static final int input_valid_email = 0x7f070067;
  public static final int input_valid_email_or_phone = 0x7f070060;
  public static final int input_valid_phone_number = 0x7f070064;
  public static final int install_game = 0x7f0700b0;
  public static final int integral_store = 0x7f070012;
  public static final int invalid_group = 0x7f0700eb;
  public static final int invalid_image = 0x7f0700ed;
  public static final int invalid_image_type = 0x7f0700ec;
  public static final int invalid_nickname_tip = 0x7f07003e;
  public static final int invalid_refercode_tip = 0x7f070152;
  public static final int invalid_user = 0x7f0700e9;
  public static final int jifen_tip1 = 0x7f0700e6;
  public static final int jifen_tip2 = 0x7f0700e7;
  public static final int join = 0x7f0700b1;
  public static final int join_activation_activity_notice = 0x7f070145;
  public static final int join_activity = 0x7f070144;
  public static final int join_approve_type = 0x7f0701a6;
  public static final int join_free_type = 0x7f0701a5;
  public static final int join_group = 0x7f0700b2;
  public static final int join_group_error4_noexist = 0x7f0700b7;
  public static final int join_group_error4_nologin = 0x7f0700b8;
  public static final int join_group_failure = 0x7f0700b4;
  public static final int join_group_success = 0x7f0700b3;
  public static final int join_in_speek = 0x7f07014f;
  public static final int join_way = 0x7f0701a4;
  public static final int joined_activation_activity_notice = 0x7f070146;
  public static final int jubao = 0x7f0701dd;
  public static final int jump_page_desc = 0x7f070156;
  public static final int jump_page_desc1 = 0x7f070154;
  public static final int jump_page_desc2 = 0x7f070155;
  public static final int jump_page_error = 0x7f070157;
  public static final int latest = 0x7f0701f7;
  public static final int latest_circles = 0x7f070170;
  public static final int launch_game = 0x7f0700ae;
  public static final int laytop_title = 0x7f0701b3;
  public static final int level = 0x7f0701f1;
  public static final int loading = 0x7f070095;
  public static final int local_upload = 0x7f070081;
  public static final int login = 0x7f070090;
  public static final int login_account = 0x7f070099;
  public static final int login_accountOrPwd_fail = 0x7f070094;
  public static final int login_failed_toast = 0x7f070093;
  public static final int login_jifen_title = 0x7f0700e5;
  public static final int login_plus_title = 0x7f070079;
  public static final int login_snda_account = 0x7f070087;
  public static final int m = 0x7f0700d5;
  public static final int ma_question_title = 0x7f07018b;
  public static final int ma_recommendation = 0x7f070080;
  public static final int manage_group = 0x7f07019c;
  public static final int manager_circle_title = 0x7f0701a7;
  public static final int members_manager_title = 0x7f0701b4;
  public static final int modify_pwd = 0x7f07004c;
  public static final int mood = 0x7f0700d8;
  /**
   * mood_reached_2row, mood_reached_maxlength and mood_return_char_invalid sit at 0xfb, 0xfc and
   * 0xfd. The 2 in the first name is only part of the identifier; this class imposes no row limit.
   */
  public static final int mood_reached_2row = 0x7f0700fb;
  public static final int mood_reached_maxlength = 0x7f0700fc;
  public static final int mood_return_char_invalid = 0x7f0700fd;
  public static final int more_10w = 0x7f070015;
  public static final int more_data_loading = 0x7f0700c9;
  /**
   * Despite the secs in its name, this field holds the resource key 0x7f070007, not a count of
   * seconds. Whatever period the name describes is not this int.
   */
  public static final int msg_pull_frequency_secs = 0x7f070007;
  public static final int my_activated_tab = 0x7f07013f;
  public static final int my_activation_code = 0x7f07013e;
  public static final int my_activation_code_tab = 0x7f07013d;
  public static final int my_activites = 0x7f070100;
  public static final int my_admined_tab = 0x7f0701d6;
  public static final int my_cicle = 0x7f0700a7;
  public static final int my_cicle_mgr = 0x7f0700a8;
  public static final int my_default_mood = 0x7f07018c;
  public static final int my_game_label = 0x7f0700a3;
  public static final int my_jifen = 0x7f0700fe;
  public static final int my_joined_tab = 0x7f0701d5;
  public static final int my_properties = 0x7f0700ff;
  public static final int my_replies = 0x7f0700ac;
  public static final int my_threads = 0x7f0700ab;
  public static final int name = 0x7f07017a;
  public static final int need_agree_protocal = 0x7f07018d;
  public static final int need_approval = 0x7f0701c4;
  public static final int need_mofiy_nickname = 0x7f07012f;
  public static final int network_error = 0x7f07003f;
  public static final int new_notice = 0x7f0701ba;
  public static final int new_player_introduction = 0x7f07010e;
  public static final int new_pwd = 0x7f07006b;
  public static final int newreply_type = 0x7f070197;
  public static final int news = 0x7f070167;
  public static final int news_activity = 0x7f07010f;
  public static final int news_notice = 0x7f070111;
  public static final int newthread_type = 0x7f070196;
  public static final int next_step = 0x7f070122;
  public static final int nickname = 0x7f070128;
  public static final int nickname_availabe = 0x7f0700d0;
  public static final int nickname_input_tip = 0x7f0700d2;
  public static final int nickname_occupied = 0x7f0700d1;
  public static final int no = 0x7f070043;
  public static final int no_data_tip = 0x7f0700ca;
  public static final int no_permission_operation = 0x7f0701cb;
  public static final int no_result_tip = 0x7f0701de;
  public static final int no_user_profile_change = 0x7f0700e0;
  public static final int nologin_tip = 0x7f07003d;
  public static final int notice_title = 0x7f0701b2;
  public static final int onekey_registering_tip = 0x7f070075;
  public static final int onekey_registering_tip2 = 0x7f070076;
  public static final int online_label = 0x7f0700a1;
  public static final int pause_game = 0x7f0700af;
  public static final int phone = 0x7f07017b;
  public static final int phone_num_reg_tip = 0x7f070126;
  public static final int phoneaccount_login = 0x7f070092;
  /**
   * The pin and unpin keys interleave by value. The order is pin_thread_4 0xbf, cancelpin_thread_4
   * 0xc0, cancelpin_thread_success 0xc1, pin_thread_success 0xc2, pin_thread_failure 0xc3,
   * pin_thread_toomany_failure 0xc4, then cancelpin_thread_failure 0xc5.
   */
  public static final int pin_thread_4 = 0x7f0700bf;
  public static final int pin_thread_failure = 0x7f0700c3;
  public static final int pin_thread_success = 0x7f0700c2;
  public static final int pin_thread_toomany_failure = 0x7f0700c4;
  public static final int pintop = 0x7f0701c2;
  public static final int please_install_browser = 0x7f07003c;
  public static final int please_join_in_the_group_then_speak = 0x7f07010d;
  public static final int poker_desc = 0x7f070117;
  public static final int popularity = 0x7f0701f2;
  public static final int post_topic = 0x7f07010a;
  public static final int post_topic_pic = 0x7f07010b;
  /**
   * The 128 and 24 in these two names are only characters of the identifier; nothing here limits
   * any length. The fields are simply the keys 0x7f070165 and 0x7f070166, directly after
   * doll_hello13.
   */
  public static final int posts_reached_128 = 0x7f070165;
  public static final int posts_title_reached_24 = 0x7f070166;
  public static final int prev_step = 0x7f070121;
  public static final int profile_note = 0x7f070103;
  /**
   * The pull_to_refresh keys rise as pull 0x198, release 0x199, refreshing 0x19a and tap 0x19b.
   * Name order lists refreshing before release.
   */
  public static final int pull_to_refresh_pull_label = 0x7f070198;
  public static final int pull_to_refresh_refreshing_label = 0x7f07019a;
  public static final int pull_to_refresh_release_label = 0x7f070199;
  public static final int pull_to_refresh_tap_label = 0x7f07019b;
  public static final int question_title = 0x7f07018a;
  public static final int quit_app_desc = 0x7f07014d;
  public static final int read_activation_code = 0x7f070143;
  public static final int rec_circles = 0x7f07016f;
  public static final int refresh = 0x7f0701e2;
  public static final int regist_tip = 0x7f07008d;
  public static final int register = 0x7f07008e;
  /**
   * register_error has no digit, yet it takes the first value, 0x88. register_error2 through
   * register_error5 follow at 0x89 to 0x8c, and register_tip, register and register_loading
   * continue at 0x8d to 0x8f.
   */
  public static final int register_error = 0x7f070088;
  public static final int register_error2 = 0x7f070089;
  public static final int register_error3 = 0x7f07008a;
  public static final int register_error4 = 0x7f07008b;
  public static final int register_error5 = 0x7f07008c;
  public static final int register_loading = 0x7f07008f;
  public static final int register_onekey_tip = 0x7f070083;
  public static final int relation_addr_title = 0x7f070102;
  public static final int release_date = 0x7f070054;
  public static final int rememble_this_option = 0x7f070045;
  public static final int remove = 0x7f0701cd;
  public static final int reply_peple = 0x7f07014a;
  public static final int reply_topic = 0x7f07010c;
  public static final int report_success = 0x7f0701f3;
  public static final int resource_lib = 0x7f070182;
  public static final int resourcelib_desc = 0x7f07011a;
  public static final int retry_fetch_securitycode = 0x7f070071;
  public static final int reverse_sort = 0x7f0701e3;
  public static final int savefile_format = 0x7f07017e;
  public static final int savewallpaper = 0x7f07017f;
  public static final int savewallpaper_ok = 0x7f070180;
  public static final int saygood_already = 0x7f0701f4;
  public static final int saygood_fail = 0x7f0701e5;
  public static final int search = 0x7f0701bf;
  public static final int search_circle = 0x7f0701f5;
  public static final int search_circleid_hint = 0x7f0701c1;
  public static final int search_hint = 0x7f0701c0;
  public static final int security_code = 0x7f07006c;
  public static final int security_code_hint = 0x7f07006d;
  public static final int security_code_tip = 0x7f07006e;
  /**
   * securitycode_tip0, tip1 and tip2 are 0x72, 0x73 and 0x74, directly after
   * retry_fetch_securitycode at 0x71. The digit suffix here starts at 0, not 1.
   */
  public static final int securitycode_tip0 = 0x7f070072;
  public static final int securitycode_tip1 = 0x7f070073;
  public static final int securitycode_tip2 = 0x7f070074;
  public static final int select_gallery = 0x7f0701a2;
  public static final int self_profile = 0x7f07007f;
  public static final int setting = 0x7f07009f;
  public static final int setting_title = 0x7f0700a0;
  public static final int share_refercode = 0x7f070153;
  public static final int sign_off_account_desc = 0x7f07014c;
  public static final int signoff_account = 0x7f07013b;
  public static final int slot_tip = 0x7f0700c7;
  public static final int slot_tip_gray = 0x7f0700c8;
  public static final int smscode_error = 0x7f07009d;
  public static final int smscode_send_error_tip = 0x7f07009c;
  public static final int smscode_sended_tip = 0x7f07009b;
  public static final int smscode_verfiy_failed = 0x7f07009e;
  public static final int snda_logo = 0x7f07014b;
  /**
   * The five sql_create_* keys take 0x08 to 0x0c in the value order metadata, gamelist,
   * circlelist, datasource, eventlog. Like every field here they are int keys, so any statement
   * text belongs to the resource each one names, not to this class.
   */
  public static final int sql_create_circlelist = 0x7f07000a;
  public static final int sql_create_datasource = 0x7f07000b;
  public static final int sql_create_eventlog = 0x7f07000c;
  public static final int sql_create_gamelist = 0x7f070009;
  public static final int sql_create_metadata = 0x7f070008;
  public static final int start_gc = 0x7f070048;
  public static final int subject_post = 0x7f0700f6;
  public static final int subject_reply = 0x7f0700f7;
  public static final int submit_notice = 0x7f0701be;
  public static final int submit_refercode = 0x7f070147;
  public static final int submit_success = 0x7f070150;
  public static final int submitting_user_profile_change = 0x7f0700e1;
  public static final int submitting_user_profile_done = 0x7f0700e2;
  public static final int success_post = 0x7f0700f2;
  public static final int success_reply = 0x7f0700f1;
  public static final int switch_account = 0x7f0700ad;
  public static final int system_message = 0x7f0700aa;
  public static final int take_phone = 0x7f070082;
  public static final int take_photo = 0x7f0701a1;
  public static final int thanks_feedback = 0x7f07016d;
  public static final int thread_title = 0x7f0701e4;
  public static final int timeout = 0x7f0700ee;
  public static final int title_gameupdate = 0x7f070037;
  public static final int title_notice_hint = 0x7f0701bb;
  public static final int title_require = 0x7f0700f3;
  public static final int to_be_open = 0x7f070108;
  public static final int update_at = 0x7f07001f;
  public static final int update_group_fail = 0x7f0701a9;
  public static final int update_group_success = 0x7f0701a8;
  public static final int update_head_title = 0x7f0700d9;
  public static final int update_mood_fail = 0x7f070107;
  public static final int update_mood_ok = 0x7f070106;
  public static final int updateprofile_fail = 0x7f0700ce;
  public static final int updateprofile_ok = 0x7f0700cf;
  public static final int upgrade = 0x7f070059;
  public static final int upgrade_content = 0x7f070039;
  public static final int upgrade_des = 0x7f070056;
  public static final int upgrade_des_title = 0x7f070055;
  public static final int upgrade_error = 0x7f07005d;
  public static final int upgrade_file_size = 0x7f070053;
  public static final int upgrade_later = 0x7f07005b;
  public static final int upgrade_now = 0x7f07005a;
  public static final int upgrade_tip = 0x7f070057;
  public static final int upload_avatar_error_size = 0x7f0700dd;
  public static final int upload_avatar_fail = 0x7f0700dc;
  public static final int upload_avatar_ok = 0x7f0700db;
  public static final int upload_avatar_start = 0x7f0700de;
  public static final int upload_circle_icon = 0x7f0701ae;
  public static final int upload_icon_fail = 0x7f0701ab;
  public static final int upload_icon_ok = 0x7f0701aa;
  public static final int user_jifen = 0x7f070183;
  public static final int validation_code_tip = 0x7f07009a;
  public static final int verificate_code_tip = 0x7f070173;
  public static final int verificate_code_title = 0x7f070172;
  /**
   * version_name is 0x1fa. version_name_zh is far away at 0x51, and version_num and version_num2
   * sit at 0x131 and 0x132. Related names need not share a value range.
   */
  public static final int version_name = 0x7f0701fa;
  public static final int version_name_zh = 0x7f070051;
  public static final int version_num = 0x7f070131;
  public static final int version_num2 = 0x7f070132;
  public static final int visible_pwd = 0x7f070125;
  public static final int wait_download_game = 0x7f07002b;
  public static final int wonderful_campain = 0x7f070112;
  public static final int www_server = 0x7f070005;
  /**
   * yes is 0x42, no 0x43 and confirm 0x44, just after exit 0x40 and confirm_exit 0x41. In name
   * order these five are scattered across the list.
   */
  public static final int yes = 0x7f070042;
  public static final int yinzi_fight_title = 0x7f070189;
  /**
   * zhihu takes 0x11b and zhihu2 takes 0x11f. faq, faq1 and faq2 fill 0x11c to 0x11e between them,
   * so the pair is not adjacent in value.
   */
  public static final int zhihu = 0x7f07011b;
  public static final int zhihu2 = 0x7f07011f;
}
