package com.dalneRen;

public final class R {

    public static final class color {
        public static final int cy_plugin_back_dault = 2131034112;
        public static final int cy_plugin_back_press = 2131034113;
        public static final int cy_plugin_item_fontcolor = 2131034114;
    }

    public static final class drawable {
        public static final int cy_plgin_downicon = 2130837508;
        public static final int cy_plgin_line = 2130837509;
        public static final int cy_plugin_app_bg = 2130837510;
        public static final int cy_plugin_app_bg_bottom = 2130837511;
        public static final int cy_plugin_back = 2130837512;
        public static final int cy_plugin_down_free = 2130837513;
        public static final int cy_plugin_down_install = 2130837514;
        public static final int cy_plugin_down_open = 2130837515;
        public static final int cy_plugin_down_pause = 2130837516;
        public static final int cy_plugin_down_retry = 2130837517;
        public static final int cy_plugin_down_update = 2130837518;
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
        public static final int cy_plugin_download_update = 2130837531;
        public static final int cy_plugin_download_updatepress = 2130837532;
        public static final int cy_plugin_ic_launcher = 2130837533;
        public static final int cy_plugin_progressbar = 2130837534;
        public static final int cy_plugin_proloading = 2130837535;
        public static final int cy_plugin_recommend_default = 2130837536;
        public static final int cy_plugin_recomment_press = 2130837537;
        public static final int cy_plugin_reddot = 2130837538;
        public static final int cy_plugin_refresh = 2130837539;
        public static final int cy_plugin_store_sel = 2130837540;
        public static final int cy_plugin_title_back = 2130837541;
        public static final int cy_plugin_title_text_left_back = 2130837542;
        public static final int cy_plugin_title_text_right_back = 2130837543;
        public static final int cy_plugin_xlistbar = 2130837544;
        public static final int cy_plugin_xlistview_arrow = 2130837545;
        public static final int no_connection_image = 2130837568;
    }

    public static final class id {
        public static final int cy__plugin_list_progressbar = 2131296313;
        public static final int cy__plugin_list_progressbar_text = 2131296314;
        public static final int cy_plugin_appbase_ll = 2131296298;
        public static final int cy_plugin_btn_back = 2131296306;
        public static final int cy_plugin_content = 2131296315;
        public static final int cy_plugin_downloading_finishrl = 2131296299;
        public static final int cy_plugin_downloading_rl = 2131296293;
        public static final int cy_plugin_downloading_subrl = 2131296294;
        public static final int cy_plugin_item_appname = 2131296292;
        public static final int cy_plugin_item_appsize = 2131296302;
        public static final int cy_plugin_item_description = 2131296303;
        public static final int cy_plugin_item_downicon = 2131296301;
        public static final int cy_plugin_item_download = 2131296289;
        public static final int cy_plugin_item_downnum = 2131296300;
        public static final int cy_plugin_item_finishrate = 2131296295;
        public static final int cy_plugin_item_logo = 2131296288;
        public static final int cy_plugin_item_rl = 2131296287;
        public static final int cy_plugin_item_speed = 2131296296;
        public static final int cy_plugin_item_typeimage = 2131296290;
        public static final int cy_plugin_item_typepercent = 2131296291;
        public static final int cy_plugin_layout_enabled = 2131296286;
        public static final int cy_plugin_left_back = 2131296329;
        public static final int cy_plugin_left_text = 2131296308;
        public static final int cy_plugin_main = 2131296304;
        public static final int cy_plugin_more_app_webview = 2131296318;
        public static final int cy_plugin_more_web = 2131296316;
        public static final int cy_plugin_pb = 2131296297;
        public static final int cy_plugin_right_text = 2131296309;
        public static final int cy_plugin_share_recommd = 2131296284;
        public static final int cy_plugin_share_reddotimg = 2131296285;
        public static final int cy_plugin_title = 2131296305;
        public static final int cy_plugin_title_switch = 2131296307;
        public static final int cy_plugin_title_text = 2131296310;
        public static final int cy_plugin_tvpro = 2131296332;
        public static final int cy_plugin_xListView = 2131296312;
        public static final int cy_plugin_xlistview_footer_content = 2131296320;
        public static final int cy_plugin_xlistview_footer_hint_textview = 2131296322;
        public static final int cy_plugin_xlistview_footer_progressbar = 2131296321;
        public static final int cy_plugin_xlistview_header_content = 2131296323;
        public static final int cy_plugin_xlistview_header_hint_textview = 2131296325;
        public static final int cy_plugin_xlistview_header_text = 2131296324;
        public static final int cy_popapk_content = 2131296330;
        public static final int index_image_setup = 2131296283;
        public static final int line = 2131296319;
        public static final int no_connection = 2131296311;
        public static final int no_connection_image = 2131296333;
        public static final int web_load_progress = 2131296317;
        public static final int xlistview_header_arrow = 2131296327;
        public static final int xlistview_header_progressbar = 2131296328;
        public static final int xlistview_header_time = 2131296326;
    }

    public static final class layout {
        public static final int cy_plugin_appwall_view = 2130903050;
        public static final int cy_plugin_list_item = 2130903051;
        public static final int cy_plugin_main = 2130903052;
        public static final int cy_plugin_moreapp_fragment = 2130903053;
        public static final int cy_plugin_xlistview_footer = 2130903054;
        public static final int cy_plugin_xlistview_header = 2130903055;
        public static final int cy_popapk_plugin_main = 2130903056;
        public static final int list_loading = 2130903063;
        public static final int no_connection = 2130903066;
    }

    public static final class string {
        public static final int cy_plugin_action_settings = 2131099651;
        public static final int cy_plugin_app_name = 2131099648;
        public static final int cy_plugin_continue = 2131099665;
        public static final int cy_plugin_download = 2131099669;
        public static final int cy_plugin_downloaded = 2131099660;
        public static final int cy_plugin_install = 2131099662;
        public static final int cy_plugin_list_loading_text = 2131099679;
        public static final int cy_plugin_loading = 2131099661;
        public static final int cy_plugin_more_app_name = 2131099649;
        public static final int cy_plugin_nonetwork = 2131099670;
        public static final int cy_plugin_nophoto = 2131099650;
        public static final int cy_plugin_open = 2131099666;
        public static final int cy_plugin_pause = 2131099664;
        public static final int cy_plugin_retry = 2131099668;
        public static final int cy_plugin_setup_name_language_English = 2131099673;
        public static final int cy_plugin_setup_name_language_ar = 2131099674;
        public static final int cy_plugin_setup_name_language_china = 2131099671;
        public static final int cy_plugin_setup_name_language_china_tw = 2131099672;
        public static final int cy_plugin_setup_name_language_id = 2131099675;
        public static final int cy_plugin_setup_name_language_pt = 2131099676;
        public static final int cy_plugin_setup_name_language_ru = 2131099678;
        public static final int cy_plugin_setup_name_language_vi = 2131099677;
        public static final int cy_plugin_update = 2131099667;
        public static final int cy_plugin_wait = 2131099663;
        public static final int cy_plugin_xlistview_footer_hint_end = 2131099658;
        public static final int cy_plugin_xlistview_footer_hint_normal = 2131099657;
        public static final int cy_plugin_xlistview_footer_hint_ready = 2131099659;
        public static final int cy_plugin_xlistview_header_hint_loading = 2131099655;
        public static final int cy_plugin_xlistview_header_hint_normal = 2131099652;
        public static final int cy_plugin_xlistview_header_hint_ready = 2131099653;
        public static final int cy_plugin_xlistview_header_hint_title = 2131099654;
        public static final int cy_plugin_xlistview_header_last_time = 2131099656;
        public static final int hello_world = 2131099680;
        public static final int no_connection_text = 2131099681;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
    }
}
