/*
 * Holds a flat table of named int constants, one per name, which other code reads as R$id.name.
 * Every value shares the high half 0x7f06 and differs only in its low 16 bits. Each field is a
 * static final int set from a literal, so javac copies the number into every class that uses it.
 * Changing a value here therefore takes effect only once those classes are recompiled as well.
 * Fields are sorted by name in ASCII order, not by value.
 */
package com.eldatro.gamecenter;

/**
 * Declared final with only static constant members, so there is no instance state, nothing to
 * create first and no call order to respect. Because every field is a compile-time constant, these
 * ids can serve directly as case labels in a switch.
 */
public final class R$id {
	/**
	 * RelativeLayout1 sorts ahead of about because uppercase letters precede lowercase ones in
	 * ASCII, the order the whole list follows. New names should be slotted in by that same rule so
	 * that entries can still be found by eye.
	 */
	public static final int RelativeLayout1 = 0x7f060049;
	public static final int about = 0x7f06016b;
	public static final int about_title = 0x7f060135;
	public static final int access_right = 0x7f060028;
	public static final int account_name = 0x7f06014f;
	public static final int account_tip = 0x7f060196;
	public static final int action_bar = 0x7f060018;
	public static final int action_btn = 0x7f0600d2;
	public static final int action_btn_left = 0x7f060197;
	public static final int action_btn_right = 0x7f060198;
	public static final int action_down_btn = 0x7f0600d7;
	/**
	 * actionbar (0x7f060009) and actionbar2 (0x7f06007e) are unrelated numbers, so a numeric
	 * suffix says nothing about the value. Code must never derive one id from another by
	 * arithmetic.
	 */
	public static final int actionbar = 0x7f060009;
	public static final int actionbar2 = 0x7f06007e;
	public static final int actionbar_container = 0x7f06003f;
	public static final int actionbar_open_left = 0x7f060011;
	public static final int actionbar_open_left_placeholder = 0x7f060010;
	public static final int actionbar_open_right = 0x7f060013;
	public static final int actionbar_open_right_text = 0x7f060016;
	public static final int actionbar_right_mask = 0x7f060014;
	public static final int actionbar_sort_name = 0x7f060017;
	public static final int activation_code_content = 0x7f0600f2;
	public static final int activation_code_edit = 0x7f0600f4;
	public static final int addr_title = 0x7f0600ea;
	public static final int adjust_parent = 0x7f0600a7;
	public static final int admin_type = 0x7f060147;
	public static final int administrator = 0x7f060136;
	public static final int ads = 0x7f060034;
	public static final int ads_desc = 0x7f060031;
	public static final int ads_hidden = 0x7f060033;
	public static final int ads_icon = 0x7f060032;
	public static final int ads_panel = 0x7f060030;
	public static final int agree_protocal = 0x7f060177;
	public static final int agree_protocal_text = 0x7f060178;
	public static final int app_size = 0x7f06000c;
	public static final int apply_refercode = 0x7f0600f5;
	public static final int appstore_btn = 0x7f06012d;
	public static final int assists = 0x7f060160;
	public static final int avatar = 0x7f060037;
	public static final int base_info = 0x7f060131;
	public static final int bottom = 0x7f060067;
	public static final int brightness = 0x7f0600aa;
	public static final int btn_create_circle = 0x7f060090;
	public static final int btn_delete_item = 0x7f06002d;
	public static final int btn_finish = 0x7f06008c;
	public static final int btn_login = 0x7f060176;
	public static final int btn_operation_item = 0x7f060184;
	public static final int btn_recommendation = 0x7f06019d;
	public static final int btn_register = 0x7f060175;
	public static final int btn_search = 0x7f06015a;
	public static final int btn_takepicture = 0x7f06019b;
	public static final int btn_uploadlocally = 0x7f06019c;
	public static final int button_1 = 0x7f06009f;
	public static final int button_2 = 0x7f0600a0;
	public static final int buttons = 0x7f06011d;
	public static final int card_list = 0x7f060153;
	public static final int change_gender = 0x7f060083;
	public static final int change_head = 0x7f060087;
	public static final int change_pwd = 0x7f060166;
	public static final int chat = 0x7f060072;
	/**
	 * chatRoomList sorts before chat_desc because 'R' (0x52) comes before '_' (0x5f) in ASCII. The
	 * same rule places cicleDesc before cicle_edit and gameIcon before game_ads.
	 */
	public static final int chatRoomList = 0x7f060040;
	public static final int chat_desc = 0x7f060074;
	public static final int chat_input = 0x7f06003d;
	public static final int chat_msg = 0x7f06003b;
	public static final int chat_msg_list = 0x7f06003c;
	public static final int chat_room_name = 0x7f06003e;
	public static final int chat_time = 0x7f06003a;
	public static final int chat_title = 0x7f060073;
	public static final int check_display_pwd = 0x7f0601a0;
	public static final int check_gc_upgrade = 0x7f060047;
	public static final int check_nickname = 0x7f060081;
	public static final int check_update = 0x7f060169;
	public static final int cicleDesc = 0x7f06014c;
	public static final int cicle_edit = 0x7f0600c2;
	public static final int cicle_id = 0x7f0600af;
	public static final int cicle_type = 0x7f0600b0;
	public static final int cicles_gallery = 0x7f0600b6;
	public static final int circle = 0x7f06006d;
	public static final int circleDayThreads = 0x7f06014b;
	public static final int circleName = 0x7f06014a;
	public static final int circle_add = 0x7f0600ae;
	public static final int circle_admin = 0x7f0600b1;
	public static final int circle_desc = 0x7f06006e;
	public static final int circle_info = 0x7f0600ad;
	public static final int circle_member_manage_ban = 0x7f06005d;
	public static final int circle_member_manage_del = 0x7f06005f;
	public static final int circle_member_manage_normal = 0x7f06005b;
	public static final int circle_search_item = 0x7f06015c;
	public static final int circle_title = 0x7f060057;
	public static final int circles = 0x7f06015e;
	/**
	 * clear_text, clear_text2 and clear_text3 are three independent constants (0x7f060045,
	 * 0x7f0600e9, 0x7f0600ec). Each must be referenced by its own name, since their values are not
	 * consecutive.
	 */
	public static final int clear_text = 0x7f060045;
	public static final int clear_text2 = 0x7f0600e9;
	public static final int clear_text3 = 0x7f0600ec;
	public static final int close_inserted_image = 0x7f060128;
	public static final int combo_card = 0x7f060154;
	public static final int combo_card_g = 0x7f060156;
	public static final int combo_card_v = 0x7f060155;
	public static final int common_game_icon = 0x7f0600cd;
	public static final int common_game_mask = 0x7f0600ce;
	public static final int common_game_name = 0x7f0600d0;
	public static final int container_right = 0x7f06007d;
	public static final int content = 0x7f060044;
	public static final int content_info = 0x7f060095;
	public static final int content_part = 0x7f06009c;
	public static final int cover_bg = 0x7f06016f;
	public static final int cover_dialog = 0x7f06008d;
	public static final int cover_top = 0x7f060170;
	public static final int create_circle = 0x7f06015b;
	public static final int create_notice_tip = 0x7f060069;
	public static final int cursor_index = 0x7f06013a;
	public static final int customlistview = 0x7f0600e4;
	public static final int delete = 0x7f06013f;
	public static final int desc = 0x7f06013d;
	public static final int description = 0x7f060063;
	/**
	 * dialog_cancel (0x7f06009e) and dialog_cancel2 (0x7f060099) are separate entries. By
	 * contrast, dialog_ok (0x7f06009a) and dialog_ok2 (0x7f06009b) happen to sit next to each
	 * other. That adjacency is incidental and must not be relied on.
	 */
	public static final int dialog_cancel = 0x7f06009e;
	public static final int dialog_cancel2 = 0x7f060099;
	public static final int dialog_desc = 0x7f060098;
	public static final int dialog_desc1 = 0x7f0600fe;
	public static final int dialog_desc2 = 0x7f0600ff;
	public static final int dialog_ok = 0x7f06009a;
	public static final int dialog_ok2 = 0x7f06009b;
	public static final int dialog_title = 0x7f060097;
	public static final int discard = 0x7f060094;
	public static final int dismiss_circle = 0x7f060137;
	public static final int doll = 0x7f0600ac;
	/**
	 * References must use this exact spelling. Any other spelling fails to compile, and the same
	 * holds for loadding, igonre_version, right_aciton and updrage_dialog further down.
	 */
	public static final int downlaod_btn = 0x7f060036;
	public static final int downloading_part = 0x7f0600d3;
	public static final int edit_addr = 0x7f0600eb;
	public static final int edit_admin = 0x7f0600a1;
	public static final int edit_admin_title = 0x7f0600a2;
	public static final int edit_code = 0x7f060089;
	public static final int edit_login_password = 0x7f060195;
	public static final int edit_login_username = 0x7f06019f;
	public static final int edit_mood = 0x7f060118;
	public static final int edit_name = 0x7f0600e6;
	public static final int edit_nickname = 0x7f06007f;
	public static final int edit_phone = 0x7f0600e8;
	public static final int edit_security_code = 0x7f060150;
	public static final int emotion_container = 0x7f06013b;
	public static final int emotion_group_label = 0x7f06011b;
	public static final int emotion_label = 0x7f060119;
	public static final int emotion_pager = 0x7f06011a;
	public static final int empty_list_loading = 0x7f06010b;
	public static final int enter_item = 0x7f060054;
	public static final int faq = 0x7f060078;
	public static final int faq_desc = 0x7f06007a;
	public static final int faq_title = 0x7f060079;
	public static final int feedback = 0x7f06016c;
	public static final int feedback_content = 0x7f0600a5;
	public static final int feedback_email = 0x7f0600a6;
	public static final int female_check = 0x7f060085;
	public static final int fetch_verifycode = 0x7f060151;
	public static final int floor = 0x7f06013e;
	public static final int forget_pwd = 0x7f0601a1;
	public static final int fullscreen = 0x7f060003;
	public static final int gameIcon = 0x7f060148;
	public static final int gameIcon_mask = 0x7f060149;
	public static final int game_ads = 0x7f060189;
	public static final int game_btn = 0x7f06012f;
	public static final int game_center = 0x7f06006a;
	public static final int game_center_desc = 0x7f06006c;
	public static final int game_center_title = 0x7f06006b;
	public static final int game_name = 0x7f06002e;
	public static final int game_screen_title_line = 0x7f060163;
	public static final int game_thumbnailurl = 0x7f06002c;
	public static final int game_upload_date = 0x7f06005a;
	/**
	 * gameicon_mask (0x7f060053) and gameIcon_mask (0x7f060149) differ only in letter case, yet
	 * they are separate fields with different values. Java names are case-sensitive, so using one
	 * in place of the other still compiles but yields the other id.
	 */
	public static final int gameicon_mask = 0x7f060053;
	public static final int gameinfo_progressbar = 0x7f0600d5;
	public static final int gender_selector = 0x7f060084;
	public static final int gift_icon = 0x7f0600c4;
	public static final int gridview = 0x7f0600a3;
	public static final int group_base_info = 0x7f060113;
	public static final int group_desc = 0x7f06001e;
	public static final int group_desc_title = 0x7f060027;
	public static final int group_manage_member = 0x7f060115;
	public static final int group_manager = 0x7f060116;
	public static final int group_name = 0x7f060024;
	public static final int group_notice = 0x7f060114;
	public static final int group_type = 0x7f060021;
	public static final int group_type_front = 0x7f060022;
	public static final int guide_flipper = 0x7f06018b;
	public static final int head_icon = 0x7f06004a;
	public static final int head_mark = 0x7f060056;
	public static final int head_mask = 0x7f06017c;
	public static final int ic_ban = 0x7f06005e;
	public static final int ic_normal = 0x7f06005c;
	public static final int icon = 0x7f060060;
	public static final int ignore_step = 0x7f06008b;
	public static final int igonre_version = 0x7f0600dd;
	public static final int image = 0x7f060091;
	public static final int imageView1 = 0x7f060020;
	public static final int imageView2 = 0x7f060023;
	public static final int image_icon = 0x7f0600ee;
	public static final int img_cover_logo = 0x7f060173;
	public static final int img_guide = 0x7f06018a;
	public static final int indicator = 0x7f0600ca;
	public static final int input_activation = 0x7f0600f3;
	public static final int insert_group_image = 0x7f060025;
	public static final int insert_image = 0x7f06000a;
	public static final int inserted_image = 0x7f060026;
	public static final int intro_title = 0x7f060162;
	public static final int iv_content = 0x7f06018e;
	public static final int join_free = 0x7f0600fb;
	public static final int join_verify = 0x7f0600fc;
	public static final int join_way = 0x7f06002a;
	public static final int join_way_text = 0x7f06002b;
	public static final int layout_noit_image = 0x7f060100;
	public static final int layout_noti_desc = 0x7f06010a;
	public static final int layout_noti_progress_blank = 0x7f060105;
	public static final int layout_noti_progress_blank2 = 0x7f060107;
	public static final int layout_noti_progress_bodyly2 = 0x7f060104;
	public static final int layout_noti_progress_bodyly_bar = 0x7f060102;
	public static final int layout_noti_progress_bodyly_bar_percent = 0x7f060106;
	public static final int layout_noti_progress_name = 0x7f060101;
	public static final int layout_noti_progress_size = 0x7f060103;
	public static final int layout_noti_time = 0x7f060108;
	public static final int layout_noti_title = 0x7f060109;
	public static final int leave_message_part = 0x7f060042;
	/**
	 * left holds 0x7f060000, the lowest value possible under the shared 0x7f06 prefix, and right
	 * follows at 0x7f060001. As elsewhere in the table, the numbers carry no meaning beyond being
	 * distinct per name.
	 */
	public static final int left = 0x7f060000;
	public static final int left_icon = 0x7f06004d;
	public static final int level = 0x7f06004b;
	public static final int level_1 = 0x7f06004e;
	public static final int level_2 = 0x7f060051;
	public static final int limited_character = 0x7f06001f;
	public static final int line = 0x7f06011c;
	/**
	 * listView (0x7f06000e) and listview (0x7f060068) are another case-only pair. Picking the
	 * wrong one silently selects a different id.
	 */
	public static final int listView = 0x7f06000e;
	public static final int listview = 0x7f060068;
	public static final int loadding = 0x7f0600ef;
	public static final int loading_context = 0x7f060111;
	public static final int loading_icon = 0x7f06010e;
	public static final int loading_pb_num = 0x7f06010f;
	public static final int loading_web = 0x7f060112;
	public static final int loadinging_text = 0x7f06010d;
	public static final int login_back = 0x7f060019;
	public static final int login_first_page = 0x7f06019a;
	public static final int login_part = 0x7f060174;
	public static final int logo = 0x7f06010c;
	public static final int logo2_text = 0x7f06001a;
	public static final int love_number = 0x7f060183;
	public static final int main_content = 0x7f060180;
	public static final int main_part = 0x7f060199;
	public static final int male_check = 0x7f060086;
	public static final int margin = 0x7f060002;
	public static final int mark_admin = 0x7f0600cf;
	public static final int members_manager = 0x7f060134;
	public static final int menu_btn = 0x7f06012e;
	public static final int menu_normal_btn = 0x7f060130;
	public static final int middle_action = 0x7f0600c8;
	public static final int middle_fragment_anchor = 0x7f060117;
	public static final int more_campaign = 0x7f060123;
	public static final int my_activites = 0x7f0600be;
	public static final int my_game_search_sort = 0x7f060096;
	public static final int my_properties = 0x7f0600c1;
	public static final int my_replies = 0x7f0600ba;
	public static final int my_threads = 0x7f0600b9;
	public static final int myproperties = 0x7f06001b;
	public static final int name = 0x7f060061;
	public static final int name_title = 0x7f0600e5;
	public static final int neightbour_btn = 0x7f06012b;
	public static final int newCount_tip = 0x7f06017b;
	public static final int news = 0x7f06015f;
	public static final int news_btn = 0x7f06012a;
	public static final int next_step = 0x7f0600ed;
	public static final int nickName = 0x7f06017d;
	public static final int no_campaign = 0x7f06011e;
	public static final int no_campaign_desc = 0x7f060121;
	public static final int no_campaign_desc2 = 0x7f060122;
	public static final int no_data2 = 0x7f06011f;
	public static final int no_trends = 0x7f060120;
	public static final int none = 0x7f060006;
	public static final int notice = 0x7f060132;
	public static final int open_cicle = 0x7f060139;
	public static final int open_game = 0x7f060138;
	public static final int operation_bottom = 0x7f0600c6;
	public static final int operation_menu = 0x7f060129;
	public static final int padding_object = 0x7f060194;
	public static final int page_indicator = 0x7f060187;
	public static final int page_next = 0x7f060192;
	public static final int page_num = 0x7f0600fd;
	public static final int page_number = 0x7f060191;
	public static final int page_prev = 0x7f060190;
	public static final int pager = 0x7f0600cb;
	public static final int part_1 = 0x7f0600d9;
	public static final int part_2 = 0x7f0600e1;
	public static final int pattern = 0x7f0601a3;
	public static final int people = 0x7f06004c;
	public static final int people_1 = 0x7f06004f;
	public static final int people_2 = 0x7f060052;
	public static final int phone_title = 0x7f0600e7;
	public static final int popupmenu_root = 0x7f06000d;
	public static final int post = 0x7f060193;
	public static final int post_content = 0x7f060126;
	public static final int post_icon = 0x7f0600a4;
	public static final int post_title = 0x7f060125;
	public static final int posts_main = 0x7f060124;
	public static final int prev_step = 0x7f060152;
	public static final int preview_image = 0x7f060127;
	public static final int principle_desc = 0x7f0600fa;
	public static final int profile_filling = 0x7f060164;
	public static final int progress = 0x7f0601a2;
	public static final int progressBar = 0x7f060110;
	public static final int progress_bar = 0x7f0600f8;
	public static final int progress_bar_mark = 0x7f0600f7;
	public static final int progress_bar_part = 0x7f0600f6;
	public static final int progress_part = 0x7f0600d4;
	public static final int progress_text = 0x7f0600d6;
	public static final int prompt_words = 0x7f06008e;
	public static final int puke_front = 0x7f06014e;
	public static final int pulldownview = 0x7f0600c5;
	public static final int question = 0x7f060158;
	public static final int read_activation = 0x7f0600f0;
	public static final int recommend_viewpager = 0x7f060186;
	public static final int recommend_viewpager_parent = 0x7f060185;
	public static final int recv_newsnotify = 0x7f060167;
	public static final int recv_newsnotify_btn = 0x7f060168;
	public static final int refercode = 0x7f0600c0;
	public static final int refercode_btn = 0x7f06012c;
	public static final int refercode_item = 0x7f0600bf;
	public static final int refercode_notice = 0x7f0600f9;
	public static final int refercodes = 0x7f060161;
	public static final int refresh = 0x7f0600c7;
	public static final int relation_addr = 0x7f060165;
	public static final int release_date = 0x7f0600db;
	public static final int rememble_this_option = 0x7f06009d;
	public static final int replayCount = 0x7f060062;
	public static final int replies_count = 0x7f060141;
	public static final int reply = 0x7f060142;
	public static final int reply_number = 0x7f060058;
	public static final int report = 0x7f060182;
	public static final int resoucelib = 0x7f06006f;
	public static final int resoucelib_desc = 0x7f060071;
	public static final int resoucelib_title = 0x7f060070;
	public static final int reverse_sort = 0x7f060143;
	public static final int right = 0x7f060001;
	public static final int right_aciton = 0x7f0600c9;
	public static final int right_icon = 0x7f060050;
	public static final int right_side = 0x7f06007c;
	public static final int rotate = 0x7f060093;
	public static final int save = 0x7f060092;
	public static final int say_part = 0x7f060146;
	public static final int section_list_view = 0x7f0600c3;
	public static final int select_country = 0x7f06019e;
	public static final int selected_access_right = 0x7f060029;
	public static final int selected_view = 0x7f060004;
	public static final int seperate_line = 0x7f060059;
	public static final int setting = 0x7f06007b;
	public static final int setting_item_icon = 0x7f060005;
	public static final int sliding_menu = 0x7f0600cc;
	public static final int slidingmenumain = 0x7f06016e;
	public static final int smiley = 0x7f060043;
	public static final int sort_by_hot = 0x7f0600b4;
	public static final int sort_by_newreply = 0x7f0600b3;
	public static final int sort_by_newthread = 0x7f0600b5;
	public static final int sort_column = 0x7f0600b2;
	public static final int source = 0x7f06014d;
	public static final int speach_content = 0x7f0600a8;
	public static final int stategy = 0x7f0600ab;
	public static final int submit = 0x7f06013c;
	public static final int submit_topic = 0x7f060046;
	public static final int switch_account = 0x7f06016d;
	public static final int system_message = 0x7f0600bb;
	public static final int tab1 = 0x7f06001c;
	public static final int tab2 = 0x7f06001d;
	public static final int tabsLayout = 0x7f060179;
	public static final int tabsText = 0x7f06017a;
	public static final int textView = 0x7f06000f;
	public static final int text_content = 0x7f060039;
	public static final int thread_content = 0x7f060181;
	public static final int thread_item_layout = 0x7f060065;
	public static final int thread_title = 0x7f06017f;
	public static final int threadlist = 0x7f060041;
	public static final int time = 0x7f060140;
	public static final int tip = 0x7f060015;
	public static final int tip_noresult = 0x7f06015d;
	public static final int tipfor_checknick = 0x7f060082;
	public static final int title = 0x7f060012;
	public static final int title_acativation_code_info = 0x7f0600f1;
	public static final int title_icon = 0x7f06002f;
	/**
	 * top (0x7f060066) and bottom (0x7f060067) are adjacent values while sitting far apart in the
	 * list. This shows that position in the list follows the name and not the number.
	 */
	public static final int top = 0x7f060066;
	public static final int top_mark = 0x7f06017e;
	public static final int top_thread = 0x7f060133;
	public static final int total_num = 0x7f060188;
	public static final int triangle = 0x7f060007;
	public static final int tv_nickname = 0x7f060080;
	public static final int tv_refercode = 0x7f06008a;
	public static final int tv_title = 0x7f06018c;
	public static final int tv_title2 = 0x7f06018d;
	public static final int txt_dev_env = 0x7f060171;
	public static final int txt_keyword = 0x7f060159;
	public static final int txt_tip = 0x7f06008f;
	public static final int txt_version = 0x7f060172;
	public static final int underline = 0x7f060008;
	public static final int updrage_dialog = 0x7f0600d8;
	public static final int upgrade_btn_cancel = 0x7f060048;
	public static final int upgrade_des = 0x7f0600dc;
	public static final int upgrade_des_title = 0x7f0600da;
	public static final int upgrade_dialog_no = 0x7f0600e3;
	public static final int upgrade_dialog_yes = 0x7f0600e2;
	public static final int upgrade_dl_status = 0x7f0600e0;
	public static final int upgrade_gc_probar = 0x7f0600df;
	public static final int upgrade_loading_view = 0x7f0600de;
	public static final int userCount = 0x7f060064;
	/**
	 * userIcon (0x7f060055) and user_icon (0x7f060088) differ only by case and an underscore. They
	 * remain distinct fields, so each reference must match the intended one exactly.
	 */
	public static final int userIcon = 0x7f060055;
	public static final int user_icon = 0x7f060088;
	public static final int user_icon_mask = 0x7f060144;
	public static final int user_info_part = 0x7f060145;
	public static final int user_jifen = 0x7f0600bd;
	public static final int user_jifen1 = 0x7f0600bc;
	public static final int user_mood = 0x7f0600b8;
	public static final int user_name = 0x7f0600b7;
	public static final int user_nickname = 0x7f060038;
	public static final int version_name = 0x7f06000b;
	public static final int version_num = 0x7f06016a;
	public static final int view_pager = 0x7f060035;
	public static final int webView_info = 0x7f0600d1;
	public static final int webpage_bottom = 0x7f06018f;
	public static final int wifi = 0x7f0600a9;
	public static final int yinzi_fight = 0x7f060157;
	public static final int zhihu = 0x7f060075;
	public static final int zhihu_desc = 0x7f060077;
	/**
	 * The list ends here. Any field added must use a value not already present above, because two
	 * equal ids used as case labels in one switch are a compile error. Elsewhere a repeated value
	 * would make the two names indistinguishable.
	 */
	public static final int zhihu_title = 0x7f060076;
}
