package com.ixberex.shucheng;

public final class R {

	public final static class drawable {

		public static final int cy_plugin_progressbar = 2130837534;

		public static final int cy_plugin_proloading = 2130837535;

		public static final int cy_plugin_reddot = 2130837538;

		public static final int cy_plugin_xlistbar = 2130837544;

		public static final int cy_plugin_xlistview_arrow = 2130837545;

		public static final int cy_plugin_recommend_default = 2130837536;

		public static final int cy_plugin_ic_launcher = 2130837533;

		public static final int cy_plugin_title_back = 2130837541;
		public static final int cy_plugin_title_text_left_back = 2130837542;
		public static final int cy_plugin_title_text_right_back = 2130837543;
		public static final int cy_plugin_store_sel = 2130837540;
		public static final int cy_plugin_recomment_press = 2130837537;
		public static final int cy_plugin_refresh = 2130837539;
		public static final int cy_plgin_line = 2130837509;
		public static final int cy_plgin_downicon = 2130837508;

		/** 默认和按下状态 */
		public static final int cy_plugin_download_back = 2130837519;
		public static final int cy_plugin_download_backpress = 2130837520;
		public static final int cy_plugin_download_free = 2130837521;
		public static final int cy_plugin_download_freepress = 2130837522;
		public static final int cy_plugin_download_install = 2130837523;
		public static final int cy_plugin_download_installpress = 2130837524;
		public static final int cy_plugin_download_open = 2130837525;
		public static final int cy_plugin_download_openpress = 2130837526;
		public static final int cy_plugin_download_pause = 2130837527;
		public static final int cy_plugin_download_pausepress = 2130837528;
		public static final int cy_plugin_download_retry = 2130837529;
		public static final int cy_plugin_download_retrypress = 2130837530;

		/** 默认和按下状态 */
		public static final int cy_plugin_download_update = 2130837531;
		public static final int cy_plugin_download_updatepress = 2130837532;
		public static final int cy_plugin_app_bg = 2130837510;
		public static final int cy_plugin_app_bg_bottom = 2130837511;
		public static final int cy_plugin_down_free = 2130837513;
		public static final int cy_plugin_down_install = 2130837514;
		public static final int cy_plugin_down_open = 2130837515;
		public static final int cy_plugin_down_pause = 2130837516;
		public static final int cy_plugin_down_retry = 2130837517;
		public static final int cy_plugin_down_update = 2130837518;
		public static final int activity_bg = 2130837504;
		public static final int bg_minus_pressed = 2130837505;
		public static final int bg_plus_pressed = 2130837506;
		public static final int chapterlistmenu = 2130837507;
		public static final int cy_plugin_back = 2130837512;
		public static final int head_back_arrow = 2130837546;
		public static final int head_back_arrow_um = 2130837547;
		public static final int head_back_arrow_yd = 2130837548;
		public static final int ic_home_focused = 2130837549;
		public static final int ic_home_normal = 2130837550;
		public static final int ic_launcher = 2130837551;
		public static final int ic_rank_focused = 2130837552;
		public static final int ic_rank_normal = 2130837553;
		public static final int ic_search_focused = 2130837554;
		public static final int ic_search_normal = 2130837555;
		public static final int ic_shelf_focused = 2130837556;
		public static final int ic_shelf_normal = 2130837557;
		public static final int ic_user_focused = 2130837558;
		public static final int ic_user_normal = 2130837559;
		public static final int indic_select = 2130837560;
		public static final int light_app_progress_highlight = 2130837561;
		public static final int loading = 2130837562;
		public static final int menu_app_center = 2130837563;
		public static final int menu_app_center_hot = 2130837564;
		public static final int msp_demo_title = 2130837565;
		public static final int msp_demo_title_bg = 2130837566;
		public static final int msp_icon = 2130837567;
		public static final int no_connection_image = 2130837568;
		public static final int progressbg = 2130837569;
		public static final int progressbg_ff7200 = 2130837570;
		public static final int progressbgred = 2130837571;
		public static final int progressbgwhite = 2130837572;
		public static final int reader_title_btn_bg = 2130837573;
		public static final int space_set_normal_bg = 2130837574;
		public static final int tab_bg_normal = 2130837575;
		public static final int tab_bg_selected = 2130837576;
		public static final int tab_footer_bg = 2130837577;
		public static final int title_back_bg = 2130837578;
		public static final int title_back_focused = 2130837579;
		public static final int title_back_normal = 2130837580;
		public static final int title_back_pressed = 2130837581;
		public static final int title_bg = 2130837582;
		public static final int title_bg_border = 2130837583;
		public static final int title_btn = 2130837584;
		public static final int title_btn_back = 2130837585;
		public static final int title_btn_focused = 2130837586;
		public static final int title_btn_normal = 2130837587;
		public static final int title_btn_pressed = 2130837588;
		public static final int title_recommentapp_bg = 2130837589;
		public static final int umeng_fb_arrow_right = 2130837590;
		public static final int umeng_fb_back_normal = 2130837591;
		public static final int umeng_fb_back_selected = 2130837592;
		public static final int umeng_fb_back_selector = 2130837593;
		public static final int umeng_fb_bar_bg = 2130837594;
		public static final int umeng_fb_btn_bg_selector = 2130837595;
		public static final int umeng_fb_conversation_bg = 2130837596;
		public static final int umeng_fb_gradient_green = 2130837597;
		public static final int umeng_fb_gradient_orange = 2130837598;
		public static final int umeng_fb_gray_frame = 2130837599;
		public static final int umeng_fb_list_item = 2130837600;
		public static final int umeng_fb_list_item_pressed = 2130837601;
		public static final int umeng_fb_list_item_selector = 2130837602;
		public static final int umeng_fb_logo = 2130837603;
		public static final int umeng_fb_point_new = 2130837604;
		public static final int umeng_fb_point_normal = 2130837605;
		public static final int umeng_fb_reply_left_bg = 2130837606;
		public static final int umeng_fb_reply_right_bg = 2130837607;
		public static final int umeng_fb_see_list_normal = 2130837608;
		public static final int umeng_fb_see_list_pressed = 2130837609;
		public static final int umeng_fb_see_list_selector = 2130837610;
		public static final int umeng_fb_statusbar_icon = 2130837611;
		public static final int umeng_fb_submit_selector = 2130837612;
		public static final int umeng_fb_tick_normal = 2130837613;
		public static final int umeng_fb_tick_selected = 2130837614;
		public static final int umeng_fb_tick_selector = 2130837615;
		public static final int umeng_fb_top_banner = 2130837616;
		public static final int umeng_fb_user_bubble = 2130837617;
		public static final int umeng_fb_write_normal = 2130837618;
		public static final int umeng_fb_write_pressed = 2130837619;
		public static final int umeng_fb_write_selector = 2130837620;
		public static final int umengtitle_back_bg = 2130837621;
		public static final int webview_bg = 2130837622;
	}

	public final static class color {
		public static final int cy_plugin_back_dault = 2131034112;
		public static final int cy_plugin_back_press = 2131034113;
		public static final int cy_plugin_item_fontcolor = 2131034114;
		public static final int store_list_item = 2131034129;
		public static final int store_item_name = 2131034130;
		public static final int store_item_info = 2131034131;
		public static final int color0057a3 = 2131034132;
		public static final int hardinfo_bar_bg = 2131034125;
		public static final int hardinfo_bar_tv = 2131034124;
		public static final int hardinfo_item_cpu = 2131034126;
		public static final int hardinfo_item_seek_bg = 2131034128;
		public static final int hardinfo_item_seek_bg_press = 2131034127;
		public static final int language_list_bg_color = 2131034123;
		public static final int mainbgcolor = 2131034115;
		public static final int setupdarkgrey = 2131034119;
		public static final int setupfrenchgrey = 2131034120;
		public static final int setupgreyline = 2131034121;
		public static final int stepend = 2131034117;
		public static final int stepping = 2131034116;
		public static final int transparency = 2131034122;
		public static final int umeng_fb_color_btn_normal = 2131034133;
		public static final int umeng_fb_color_btn_pressed = 2131034134;
		public static final int white = 2131034118;
	}

	public final static class string {
		public static final int cy_plugin_action_settings = 2131099651;
		public static final int cy_plugin_app_name = 2131099648;
		public static final int cy_plugin_more_app_name = 2131099649;
		public static final int cy_plugin_nophoto = 2131099650;

		public static final int cy_plugin_xlistview_header_hint_normal = 2131099652;
		public static final int cy_plugin_xlistview_header_hint_ready = 2131099653;
		public static final int cy_plugin_xlistview_header_hint_title = 2131099654;
		public static final int cy_plugin_xlistview_header_hint_loading = 2131099655;
		public static final int cy_plugin_xlistview_header_last_time = 2131099656;
		public static final int cy_plugin_xlistview_footer_hint_normal = 2131099657;
		public static final int cy_plugin_xlistview_footer_hint_ready = 2131099659;
		public static final int cy_plugin_xlistview_footer_hint_end = 2131099658;

		public static final int cy_plugin_downloaded = 2131099660;
		public static final int cy_plugin_loading = 2131099661;
		public static final int cy_plugin_install = 2131099662;
		public static final int cy_plugin_wait = 2131099663;
		public static final int cy_plugin_pause = 2131099664;
		public static final int cy_plugin_continue = 2131099665;
		public static final int cy_plugin_open = 2131099666;
		public static final int cy_plugin_update = 2131099667;
		public static final int cy_plugin_retry = 2131099668;
		public static final int cy_plugin_download = 2131099669;
		public static final int cy_plugin_nonetwork = 2131099670;
		public static final int cy_plugin_setup_name_language_china = 2131099671;
		public static final int cy_plugin_setup_name_language_china_tw = 2131099672;
		public static final int cy_plugin_setup_name_language_English = 2131099673;
		public static final int cy_plugin_setup_name_language_ar = 2131099674;
		public static final int cy_plugin_setup_name_language_id = 2131099675;
		public static final int cy_plugin_setup_name_language_pt = 2131099676;
		public static final int cy_plugin_setup_name_language_vi = 2131099677;
		public static final int cy_plugin_setup_name_language_ru = 2131099678;
		public static final int cy_plugin_list_loading_text = 2131099679;
		public static final int app_name = 2131099682;
		public static final int back = 2131099710;
		public static final int chapter_first_notice = 2131099721;
		public static final int chapter_last_notice = 2131099722;
		public static final int dialog_wait = 2131099716;
		public static final int exit = 2131099712;
		public static final int fontsize_max_notice = 2131099719;
		public static final int fontsize_min_notice = 2131099720;
		public static final int fontsize_value = 2131099718;
		public static final int fragment_home_text = 2131099713;
		public static final int fragment_search_text = 2131099714;
		public static final int fragment_settings_text = 2131099715;
		public static final int hello_world = 2131099680;
		public static final int help = 2131099711;
		public static final int menu_settings = 2131099683;
		public static final int network_error = 2131099717;
		public static final int no_connection_text = 2131099681;
		public static final int tab_home = 2131099684;
		public static final int tab_rank = 2131099686;
		public static final int tab_search = 2131099687;
		public static final int tab_settings = 2131099689;
		public static final int tab_shelf = 2131099685;
		public static final int tab_user = 2131099688;
		public static final int title_ChapterAsc = 2131099706;
		public static final int title_ChapterBuy = 2131099702;
		public static final int title_ChapterDesc = 2131099705;
		public static final int title_ChapterList = 2131099704;
		public static final int title_ChapterMenu = 2131099703;
		public static final int title_ChapterRead = 2131099701;
		public static final int title_authorbook = 2131099709;
		public static final int title_commentdetail = 2131099700;
		public static final int title_commentlist = 2131099699;
		public static final int title_home = 2131099690;
		public static final int title_info = 2131099698;
		public static final int title_login = 2131099695;
		public static final int title_rank = 2131099692;
		public static final int title_search = 2131099693;
		public static final int title_searchlist = 2131099708;
		public static final int title_shelf = 2131099691;
		public static final int title_shelfedit = 2131099696;
		public static final int title_shelfedit_done = 2131099697;
		public static final int title_user = 2131099694;
		public static final int title_userpay = 2131099707;
		public static final int umeng_fb_back = 2131099732;
		public static final int umeng_fb_contact_info = 2131099733;
		public static final int umeng_fb_contact_info_hint = 2131099734;
		public static final int umeng_fb_contact_title = 2131099735;
		public static final int umeng_fb_contact_update_at = 2131099736;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099737;
		public static final int umeng_fb_notification_content_formatter_single_msg = 2131099738;
		public static final int umeng_fb_notification_ticker_text = 2131099739;
		public static final int umeng_fb_powered_by = 2131099740;
		public static final int umeng_fb_reply_content_default = 2131099741;
		public static final int umeng_fb_reply_content_hint = 2131099742;
		public static final int umeng_fb_reply_date_default = 2131099743;
		public static final int umeng_fb_send = 2131099744;
		public static final int umeng_fb_title = 2131099745;
		public static final int update_dialog_message = 2131099724;
		public static final int update_dialog_newest_check = 2131099730;
		public static final int update_dialog_newest_error = 2131099729;
		public static final int update_dialog_newest_message = 2131099728;
		public static final int update_dialog_newest_ok = 2131099731;
		public static final int update_dialog_newest_title = 2131099727;
		public static final int update_dialog_no = 2131099726;
		public static final int update_dialog_title = 2131099723;
		public static final int update_dialog_yes = 2131099725;

	}

	public final static class id {
		public final static int cy_plugin_more_web = 2131296316;
		public final static int cy_plugin_appbase_ll = 2131296298;
		public final static int cy_plugin_btn_back = 2131296306;
		public final static int cy_plugin_pb = 2131296297;
		public final static int cy_plugin_main = 2131296304;
		public final static int cy_plugin_title_switch = 2131296307;

		public final static int cy_plugin_share_recommd = 2131296284;
		public final static int cy_plugin_share_reddotimg = 2131296285;
		public final static int index_image_setup = 2131296283;
		public final static int cy_plugin_layout_enabled = 2131296286;
		public final static int cy_plugin_item_logo = 2131296288;
		public final static int cy_plugin_item_appname = 2131296292;
		public final static int cy_plugin_item_downnum = 2131296300;
		public final static int cy_plugin_item_appsize = 2131296302;
		public final static int cy_plugin_item_download = 2131296289;
		public final static int cy_plugin_item_downicon = 2131296301;
		public final static int cy_plugin_item_description = 2131296303;
		public final static int cy_plugin_content = 2131296315;
		public final static int no_connection = 2131296311;
		public final static int cy_plugin_title_text = 2131296310;
		public final static int cy_plugin_left_text = 2131296308;
		public final static int cy_plugin_right_text = 2131296309;
		public final static int cy_plugin_xListView = 2131296312;

		public final static int cy__plugin_list_progressbar = 2131296313;
		public final static int cy__plugin_list_progressbar_text = 2131296314;

		public final static int cy_plugin_item_finishrate = 2131296295;
		public final static int cy_plugin_item_speed = 2131296296;
		public final static int cy_plugin_downloading_finishrl = 2131296299;
		public final static int cy_plugin_downloading_rl = 2131296293;
		public final static int cy_plugin_downloading_subrl = 2131296294;
		public final static int cy_popapk_content = 2131296330;

		public final static int back = 2131296270;
		public final static int webview = 2131296257;
		
		public final static int web_load_progress = 2131296317;
		public final static int line = 2131296319;
		public final static int cy_plugin_more_app_webview = 2131296318;
		public final static int cy_plugin_xlistview_footer_content= 2131296320;
		public final static int cy_plugin_xlistview_footer_hint_textview= 2131296322;
		public final static int cy_plugin_xlistview_footer_progressbar= 2131296321;
		  public final static int cy_plugin_xlistview_header_content= 2131296323;
		 public final static int cy_plugin_xlistview_header_hint_textview= 2131296325;
		 public final static int cy_plugin_xlistview_header_text= 2131296324;
		 public final static int xlistview_header_arrow= 2131296327;
		 public final static int xlistview_header_progressbar= 2131296328;
		 public final static int xlistview_header_time= 2131296326;
		 public final static int cy_plugin_left_back= 2131296329;
		 public final static int cy_plugin_tvpro= 2131296332;
		public final static int MyFrameLayout = 2131296265;
		public final static int content = 2131296334;
		public final static int cy_plugin_item_rl = 2131296287;
		public final static int cy_plugin_item_typeimage = 2131296290;
		public final static int cy_plugin_item_typepercent = 2131296291;
		public final static int cy_plugin_title = 2131296305;
		public final static int font_current = 2131296280;
		public final static int font_lay = 2131296278;
		public final static int font_minus = 2131296279;
		public final static int font_plus = 2131296281;
		public final static int fragment = 2131296339;
		public final static int fragment_home = 2131296259;
		public final static int fragment_rank = 2131296261;
		public final static int fragment_search = 2131296262;
		public final static int fragment_setttings_text = 2131296331;
		public final static int fragment_shelf = 2131296260;
		public final static int fragment_user = 2131296263;
		public final static int indicator = 2131296264;
		public final static int left_btn = 2131296341;
		public final static int left_btn_c = 2131296342;
		public final static int line_day = 2131296274;
		public final static int line_night = 2131296276;
		public final static int menu_settings = 2131296361;
		public final static int model_day = 2131296273;
		public final static int model_font = 2131296277;
		public final static int model_night = 2131296275;
		public final static int no_connection_image = 2131296333;
		public final static int pay = 2131296338;
		public final static int pbLoading = 2131296345;
		public final static int product_des = 2131296336;
		public final static int product_price = 2131296337;
		public final static int product_subject = 2131296335;
		public final static int progressbar = 2131296282;
		public final static int right_btn = 2131296344;
		public final static int scanview = 2131296266;
		public final static int settings = 2131296272;
		public final static int title = 2131296256;
		public final static int title_bar = 2131296340;
		public final static int title_lay = 2131296269;
		public final static int title_text = 2131296343;
		public final static int title_txt = 2131296271;
		public final static int top_lay = 2131296268;
		public final static int touch_view = 2131296267;
		public final static int umeng_fb_back = 2131296347;
		public final static int umeng_fb_contact_header = 2131296346;
		public final static int umeng_fb_contact_info = 2131296349;
		public final static int umeng_fb_contact_update_at = 2131296350;
		public final static int umeng_fb_conversation_contact_entry = 2131296352;
		public final static int umeng_fb_conversation_header = 2131296351;
		public final static int umeng_fb_conversation_list_wrapper = 2131296353;
		public final static int umeng_fb_conversation_umeng_logo = 2131296358;
		public final static int umeng_fb_list_reply_header = 2131296359;
		public final static int umeng_fb_reply_content = 2131296357;
		public final static int umeng_fb_reply_content_wrapper = 2131296355;
		public final static int umeng_fb_reply_date = 2131296360;
		public final static int umeng_fb_reply_list = 2131296354;
		public final static int umeng_fb_save = 2131296348;
		public final static int umeng_fb_send = 2131296356;
		public final static int webView1 = 2131296258;
	}

	public final static class layout {
		public final static int list_loading = 2130903063;
		public final static int activity_main = 2130903045;
		public final static int fragment_shelf = 2130903061;
		public final static int fragment_home = 2130903057;		
		public final static int fragment_rank = 2130903058;
		public final static int fragment_search = 2130903059;
		public final static int fragment_user = 2130903062;
		public final static int fragment_settings = 2130903060;
		public final static int page_layout = 2130903067;
		public final static int no_connection = 2130903066;
		public final static int pay_main = 2130903069;
		public final static int pay_external = 2130903068;
		public final static int avtivity_buychapter = 2130903049;
		public final static int title_view = 2130903070;
		public final static int activity_info = 2130903044;
		public final static int activity_readtest = 2130903047;
		public final static int activity_chapterlist = 2130903040;
		public final static int activity_reader = 2130903046;
		public final static int cy_plugin_main = 2130903052;
		public final static int cy_plugin_appwall_view = 2130903050;
		public final static int cy_plugin_list_item = 2130903051;
		public final static int cy_popapk_plugin_main = 2130903056;
		
		public final static int cy_plugin_xlistview_footer = 2130903054;
		public final static int cy_plugin_xlistview_header = 2130903055;
		public final static int cy_plugin_moreapp_fragment = 2130903053;
		public final static int activity_commentdetail = 2130903041;
		public final static int activity_commentlist = 2130903042;
		public final static int activity_help = 2130903043;
		public final static int activity_userpay = 2130903048;
		public final static int login = 2130903064;
		public final static int myprogressbar = 2130903065;
		public final static int umeng_fb_activity_contact = 2130903071;
		public final static int umeng_fb_activity_conversation = 2130903072;
		public final static int umeng_fb_list_header = 2130903073;
		public final static int umeng_fb_list_item = 2130903074;
		public final static int umeng_fb_new_reply_alert_dialog = 2130903075;
	}

	public final static class menu {
		public final static int activity_main = 2131230720;
	}

	public final static class anim {
		public static final int umeng_fb_slide_in_from_left = 2130968576;

		public static final int umeng_fb_slide_in_from_right = 2130968577;

		public static final int umeng_fb_slide_out_from_left = 2130968578;

		public static final int umeng_fb_slide_out_from_right = 2130968579;

	}

	public final static class attr {

	}

	public final static class style {
		public static final int AppBaseTheme = 2131165184;
		public static final int AppTheme = 2131165185;
		public static final int Text = 2131165186;
		public static final int Text_Title = 2131165188;
		public static final int Text_Title_Button = 2131165187;
	}
}
