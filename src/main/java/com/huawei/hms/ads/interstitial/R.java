package com.huawei.hms.ads.interstitial;

public final class R {

    public static final class attr {
        public static final int hiad_adId = 2130968982;
        public static final int hiad_bannerSize = 2130968983;
        public static final int hiad_roundCorner = 2130968988;
        public static final int trackEnable = 2130969760;
    }

    public static final class color {
        public static final int hiad_0_percent_black = 2131099882;
        public static final int hiad_10_percent_black = 2131099883;
        public static final int hiad_10_percent_white = 2131099884;
        public static final int hiad_15_percent_white = 2131099885;
        public static final int hiad_20_percent_black = 2131099886;
        public static final int hiad_25_percent_white = 2131099887;
        public static final int hiad_30_percent_black = 2131099888;
        public static final int hiad_30_percent_white = 2131099889;
        public static final int hiad_40_percent_white = 2131099890;
        public static final int hiad_50_percent_black = 2131099891;
        public static final int hiad_50_percent_white = 2131099892;
        public static final int hiad_60_percent_black = 2131099893;
        public static final int hiad_62_percent_black = 2131099894;
        public static final int hiad_70_percent_black = 2131099895;
        public static final int hiad_80_percent_black = 2131099896;
        public static final int hiad_80_percent_white = 2131099897;
        public static final int hiad_activie_app_desc_color = 2131099898;
        public static final int hiad_app_down_installing_bg = 2131099899;
        public static final int hiad_app_down_installing_bg_hm = 2131099900;
        public static final int hiad_app_down_installing_stroke = 2131099901;
        public static final int hiad_app_down_installing_text = 2131099902;
        public static final int hiad_app_down_processing_backgroud = 2131099903;
        public static final int hiad_app_down_processing_progress = 2131099904;
        public static final int hiad_app_down_processing_text = 2131099905;
        public static final int hiad_app_text_color = 2131099906;
        public static final int hiad_button_bg = 2131099907;
        public static final int hiad_button_stroke = 2131099908;
        public static final int hiad_continue_play_btn_text = 2131099911;
        public static final int hiad_dialog_gray_10 = 2131099912;
        public static final int hiad_down_normal_bg = 2131099913;
        public static final int hiad_down_normal_bg_hm = 2131099914;
        public static final int hiad_down_normal_bg_press = 2131099915;
        public static final int hiad_down_normal_bg_press_hm = 2131099916;
        public static final int hiad_down_normal_stroke = 2131099917;
        public static final int hiad_down_normal_text = 2131099918;
        public static final int hiad_emui_8_btn_color = 2131099921;
        public static final int hiad_emui_9_btn_color = 2131099922;
        public static final int hiad_emui_accent = 2131099923;
        public static final int hiad_emui_black = 2131099924;
        public static final int hiad_emui_color_1 = 2131099925;
        public static final int hiad_emui_color_10 = 2131099926;
        public static final int hiad_emui_color_11 = 2131099927;
        public static final int hiad_emui_color_2 = 2131099928;
        public static final int hiad_emui_color_3 = 2131099929;
        public static final int hiad_emui_color_4 = 2131099930;
        public static final int hiad_emui_color_5 = 2131099931;
        public static final int hiad_emui_color_6 = 2131099932;
        public static final int hiad_emui_color_7 = 2131099933;
        public static final int hiad_emui_color_8 = 2131099934;
        public static final int hiad_emui_color_9 = 2131099935;
        public static final int hiad_emui_color_gray_1 = 2131099936;
        public static final int hiad_emui_color_gray_10 = 2131099937;
        public static final int hiad_emui_color_gray_2 = 2131099938;
        public static final int hiad_emui_color_gray_3 = 2131099939;
        public static final int hiad_emui_color_gray_4 = 2131099940;
        public static final int hiad_emui_color_gray_5 = 2131099941;
        public static final int hiad_emui_color_gray_6 = 2131099942;
        public static final int hiad_emui_color_gray_7 = 2131099943;
        public static final int hiad_emui_color_gray_8 = 2131099944;
        public static final int hiad_emui_color_gray_9 = 2131099945;
        public static final int hiad_emui_functional_blue = 2131099946;
        public static final int hiad_emui_functional_green = 2131099947;
        public static final int hiad_emui_functional_red = 2131099948;
        public static final int hiad_emui_primary = 2131099949;
        public static final int hiad_emui_white = 2131099950;
        public static final int hiad_font = 2131099951;
        public static final int hiad_landing_app_down_normal_bg = 2131099952;
        public static final int hiad_landing_app_down_normal_bg_pressed = 2131099953;
        public static final int hiad_open_btn_normal_bg = 2131099954;
        public static final int hiad_open_btn_pressed_bg = 2131099955;
        public static final int hiad_seekbar_thumb_edge_color = 2131099956;
        public static final int hiad_source_shadow_color = 2131099957;
        public static final int hiad_text_color_ad_hiden = 2131099958;
        public static final int hiad_text_shadow_color = 2131099959;
        public static final int hiad_transparent = 2131099960;
        public static final int hiad_video_buffer_progress_end = 2131099961;
        public static final int hiad_video_buffer_progress_start = 2131099962;
        public static final int hiad_video_progress_bg = 2131099963;
        public static final int hiad_video_progress_blue = 2131099964;
        public static final int hiad_video_progress_buffer = 2131099965;
        public static final int hiad_video_time_txt = 2131099966;
        public static final int hiad_whythisad_btn_fb_bg_normal_color = 2131099967;
        public static final int hiad_whythisad_btn_fb_bg_special_color = 2131099968;
        public static final int hiad_whythisad_btn_fb_text_color = 2131099969;
        public static final int hiad_whythisad_btn_hide_text_color = 2131099970;
        public static final int hiad_whythisad_btn_why_text_color = 2131099971;
        public static final int hiad_whythisad_normal_bg = 2131099972;
        public static final int hiad_whythisad_normal_bg_pressed = 2131099973;
        public static final int hiad_whythisad_root_bg = 2131099974;
    }

    public static final class dimen {
        public static final int hiad_10_dp = 2131166347;
        public static final int hiad_12_dp = 2131166348;
        public static final int hiad_14_dp = 2131166349;
        public static final int hiad_16_dp = 2131166350;
        public static final int hiad_17_dp = 2131166351;
        public static final int hiad_1_dp = 2131166353;
        public static final int hiad_20_dp = 2131166354;
        public static final int hiad_22_dp = 2131166355;
        public static final int hiad_24_dp = 2131166356;
        public static final int hiad_2_dp = 2131166357;
        public static final int hiad_32_dp = 2131166358;
        public static final int hiad_36_dp = 2131166359;
        public static final int hiad_3_dp = 2131166360;
        public static final int hiad_40_dp = 2131166361;
        public static final int hiad_48_dp = 2131166362;
        public static final int hiad_4_dp = 2131166363;
        public static final int hiad_54_dp = 2131166364;
        public static final int hiad_56_dp = 2131166365;
        public static final int hiad_66_dp = 2131166367;
        public static final int hiad_6_dp = 2131166368;
        public static final int hiad_72_dp = 2131166369;
        public static final int hiad_7_dp = 2131166370;
        public static final int hiad_8_dp = 2131166371;
        public static final int hiad_alert_msg_margin_b = 2131166372;
        public static final int hiad_download_bar_height = 2131166373;
        public static final int hiad_download_bar_item_icon_size = 2131166374;
        public static final int hiad_download_bar_item_min_text = 2131166375;
        public static final int hiad_download_bar_item_text = 2131166376;
        public static final int hiad_download_button_radius = 2131166377;
        public static final int hiad_download_button_stroke_processing_width = 2131166378;
        public static final int hiad_download_button_stroke_width = 2131166379;
        public static final int hiad_emui_master_body_1 = 2131166381;
        public static final int hiad_emui_master_body_2 = 2131166382;
        public static final int hiad_emui_master_caption_1 = 2131166383;
        public static final int hiad_emui_master_caption_2 = 2131166384;
        public static final int hiad_emui_master_display_1 = 2131166385;
        public static final int hiad_emui_master_display_2 = 2131166386;
        public static final int hiad_emui_master_display_3 = 2131166387;
        public static final int hiad_emui_master_display_4 = 2131166388;
        public static final int hiad_emui_master_display_5 = 2131166389;
        public static final int hiad_emui_master_subtitle = 2131166390;
        public static final int hiad_emui_master_title_1 = 2131166391;
        public static final int hiad_emui_master_title_2 = 2131166392;
        public static final int hiad_linespacing_l = 2131166393;
        public static final int hiad_linespacing_m = 2131166394;
        public static final int hiad_linespacing_s = 2131166395;
        public static final int hiad_margin_l = 2131166396;
        public static final int hiad_margin_m = 2131166397;
        public static final int hiad_margin_s = 2131166398;
        public static final int hiad_margin_xl = 2131166399;
        public static final int hiad_margin_xs = 2131166400;
        public static final int hiad_native_video_play_btn_h = 2131166404;
        public static final int hiad_native_video_play_btn_w = 2131166405;
        public static final int hiad_non_wifi_alert_msg_text_margin_side = 2131166406;
        public static final int hiad_non_wifi_alert_msg_text_size = 2131166407;
        public static final int hiad_non_wifi_play_button_h = 2131166408;
        public static final int hiad_non_wifi_play_button_w = 2131166409;
        public static final int hiad_padding_l = 2131166410;
        public static final int hiad_padding_m = 2131166411;
        public static final int hiad_padding_s = 2131166412;
        public static final int hiad_padding_xl = 2131166413;
        public static final int hiad_padding_xs = 2131166414;
        public static final int hiad_page_margin_side = 2131166415;
        public static final int hiad_radius_l = 2131166416;
        public static final int hiad_radius_m = 2131166417;
        public static final int hiad_radius_s = 2131166418;
        public static final int hiad_text_12_sp = 2131166419;
        public static final int hiad_text_13_sp = 2131166420;
        public static final int hiad_text_14_sp = 2131166421;
        public static final int hiad_text_15_sp = 2131166422;
        public static final int hiad_text_16_sp = 2131166423;
        public static final int hiad_text_18_sp = 2131166424;
        public static final int hiad_text_9_sp = 2131166425;
        public static final int hiad_video_buffering_w = 2131166426;
        public static final int hiad_video_play_time_marge_l = 2131166427;
        public static final int hiad_video_sound_toggle_h = 2131166428;
        public static final int hiad_video_sound_toggle_w = 2131166429;
        public static final int hiad_video_time_margin_b = 2131166430;
    }

    public static final class drawable {
        public static final int hiad_bg_permission_circle = 2131230913;
        public static final int hiad_choices_adchoice = 2131230917;
        public static final int hiad_choices_whythisad_x = 2131230925;
        public static final int hiad_hm_bg_ad_label = 2131230927;
        public static final int hiad_hm_close_btn = 2131230929;
        public static final int hiad_hm_info = 2131230930;
        public static final int hiad_video_mute = 2131230938;
        public static final int hiad_video_mute_mirror = 2131230939;
        public static final int hiad_video_unmute = 2131230940;
        public static final int hiad_video_unmute_mirror = 2131230941;
    }

    public static final class id {
        public static final int divider = 2131296518;
        public static final int hiad_ar_group = 2131296602;
        public static final int hiad_ar_main_image = 2131296603;
        public static final int hiad_id_video_texture_view = 2131296626;
        public static final int hiad_loading_dialog_content_tv = 2131296630;
        public static final int hiad_permissions_dialog_child_tv = 2131296640;
        public static final int hiad_permissions_dialog_content_lv = 2131296641;
        public static final int hiad_permissions_dialog_content_title_tv = 2131296642;
        public static final int hiad_permissions_dialog_parent_tv = 2131296643;
        public static final int loading_progress = 2131297047;
    }

    public static final class layout {
        public static final int hiad_ar_view = 2131492969;
        public static final int hiad_loading_dialog_content = 2131492975;
        public static final int hiad_permission_dialog_child_item = 2131492980;
        public static final int hiad_permission_dialog_cotent = 2131492981;
        public static final int hiad_permission_dialog_parent_item = 2131492982;
        public static final int hiad_view_video = 2131492992;
    }

    public static final class plurals {
        public static final int hiad_dismiss_dilaog = 2131689472;
        public static final int hiad_no_prompt_in_days = 2131689473;
        public static final int hiad_reward_countdown = 2131689474;
    }

    public static final class string {
        public static final int app_name = 2131820586;
        public static final int hiad_ad_label = 2131820650;
        public static final int hiad_ad_label_new = 2131820651;
        public static final int hiad_app_installed = 2131820652;
        public static final int hiad_app_open_notification = 2131820653;
        public static final int hiad_app_permission = 2131820654;
        public static final int hiad_choices_ad_closed = 2131820655;
        public static final int hiad_choices_ad_no_interest = 2131820656;
        public static final int hiad_choices_hide = 2131820657;
        public static final int hiad_choices_whythisad = 2131820658;
        public static final int hiad_consume_data_to_play_video = 2131820659;
        public static final int hiad_consume_data_to_play_video_no_data_size = 2131820660;
        public static final int hiad_continue_download = 2131820661;
        public static final int hiad_continue_download_new = 2131820662;
        public static final int hiad_continue_to_play = 2131820663;
        public static final int hiad_copy_link = 2131820664;
        public static final int hiad_data_size_prompt = 2131820665;
        public static final int hiad_default_app_name = 2131820666;
        public static final int hiad_default_skip_text = 2131820667;
        public static final int hiad_default_skip_text_time = 2131820668;
        public static final int hiad_detail = 2131820669;
        public static final int hiad_detail_download_now = 2131820670;
        public static final int hiad_dialog_accept = 2131820671;
        public static final int hiad_dialog_allow = 2131820672;
        public static final int hiad_dialog_cancel = 2131820673;
        public static final int hiad_dialog_close = 2131820674;
        public static final int hiad_dialog_continue = 2131820675;
        public static final int hiad_dialog_dismiss = 2131820676;
        public static final int hiad_dialog_install_desc = 2131820677;
        public static final int hiad_dialog_install_source = 2131820678;
        public static final int hiad_dialog_ok = 2131820679;
        public static final int hiad_dialog_open = 2131820680;
        public static final int hiad_dialog_reject = 2131820681;
        public static final int hiad_dialog_title = 2131820682;
        public static final int hiad_dialog_title_tip = 2131820683;
        public static final int hiad_download_app_via_mobile_data = 2131820684;
        public static final int hiad_download_download = 2131820685;
        public static final int hiad_download_download_with_size = 2131820686;
        public static final int hiad_download_failed_toast_content = 2131820687;
        public static final int hiad_download_file_corrupted = 2131820688;
        public static final int hiad_download_file_not_exist = 2131820689;
        public static final int hiad_download_install = 2131820690;
        public static final int hiad_download_installing = 2131820691;
        public static final int hiad_download_no_space = 2131820692;
        public static final int hiad_download_open = 2131820693;
        public static final int hiad_download_resume = 2131820694;
        public static final int hiad_download_retry_toast_content = 2131820695;
        public static final int hiad_download_use_mobile_network = 2131820696;
        public static final int hiad_download_use_mobile_network_zh = 2131820697;
        public static final int hiad_install_completed = 2131820698;
        public static final int hiad_landing_page_open_app = 2131820699;
        public static final int hiad_link_already_copied = 2131820700;
        public static final int hiad_loading_tips = 2131820701;
        public static final int hiad_mobile_download_prompt = 2131820702;
        public static final int hiad_net_error = 2131820703;
        public static final int hiad_network_error = 2131820704;
        public static final int hiad_network_no_available = 2131820705;
        public static final int hiad_no_more_remind = 2131820706;
        public static final int hiad_non_wifi_download_prompt = 2131820707;
        public static final int hiad_non_wifi_download_prompt_zh = 2131820708;
        public static final int hiad_open_in_browser = 2131820709;
        public static final int hiad_page_load_failed = 2131820710;
        public static final int hiad_permission_dialog_title = 2131820711;
        public static final int hiad_prepare_download = 2131820712;
        public static final int hiad_prepare_download_title = 2131820713;
        public static final int hiad_prepare_download_zh = 2131820714;
        public static final int hiad_refresh = 2131820715;
        public static final int hiad_reminder_app_over_size = 2131820716;
        public static final int hiad_reward_close_dialog_close = 2131820717;
        public static final int hiad_reward_close_dialog_continue = 2131820718;
        public static final int hiad_reward_close_dialog_message = 2131820719;
        public static final int hiad_whether_download = 2131820720;
        public static final int hiad_wifi_loaded_already = 2131820721;
        public static final int hiad_wifi_loaded_already_zh = 2131820722;
    }

    public static final class style {
        public static final int AlertDialogLight = 2131886088;
        public static final int AlertDialogLight_Title = 2131886089;
        public static final int AlertDialogLight_buttonBar = 2131886090;
        public static final int HIAD_Permissions_child_text = 2131886298;
        public static final int HIAD_Permissions_parent_text = 2131886299;
        public static final int HIAD_Permissions_title_text = 2131886300;
    }

    public static final class styleable {
        public static final int[] PPSBannerView = new int[]{R.attr.hiad_adId, R.attr.hiad_bannerSize};
        public static final int PPSBannerView_hiad_adId = 0;
        public static final int PPSBannerView_hiad_bannerSize = 1;
        public static final int[] PPSRoundCornerLayout = new int[]{R.attr.hiad_roundCorner};
        public static final int PPSRoundCornerLayout_hiad_roundCorner = 0;
        public static final int[] hiad_clicktracker = new int[]{R.attr.trackEnable};
        public static final int hiad_clicktracker_trackEnable = 0;
    }

}
