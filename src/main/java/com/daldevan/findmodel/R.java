package com.daldevan.findmodel;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int indicator_animator = 2130903540;
        public static int indicator_animator_reverse = 2130903541;
        public static int indicator_drawable_selected = 2130903542;
        public static int indicator_drawable_unselected = 2130903543;
        public static int indicator_height = 2130903544;
        public static int indicator_margin = 2130903545;
        public static int indicator_width = 2130903546;
        public static int insetForeground = 2130903548;

        private attr() {
        }
    }

    public static final class style {
        public static int line_1 = 2131756074;
        public static int line_1_marginStart_28 = 2131756075;
        public static int style_device_imageview = 2131756081;
        public static int style_device_imageview_ic_next = 2131756082;
        public static int style_device_switch = 2131756083;
        public static int style_device_textview = 2131756084;
        public static int style_device_textview_1 = 2131756085;
        public static int style_directions_textview = 2131756086;
        public static int style_directions_textview_content = 2131756087;
        public static int style_permission_imageview = 2131756088;
        public static int style_permission_linearLayout = 2131756089;
        public static int style_permission_relativeLayout = 2131756090;
        public static int style_permission_textview = 2131756091;
        public static int style_permission_textview2 = 2131756092;
        public static int DialogStyle = 2131755282;
        public static int ScreenTheme = 2131755335;
        public static int SleepTheme = 2131755387;
        public static int YFTheme = 2131756072;

        private style() {
        }
    }

    public static final class styleable {
        public static int Banner_indicator_animator = 0x00000000;
        public static int Banner_indicator_animator_reverse = 0x00000001;
        public static int Banner_indicator_drawable_selected = 0x00000002;
        public static int Banner_indicator_drawable_unselected = 0x00000003;
        public static int Banner_indicator_height = 0x00000004;
        public static int Banner_indicator_margin = 0x00000005;
        public static int Banner_indicator_width = 0x00000006;
        public static int ScrimInsetsView_insetForeground = 0;
        public static int[] Banner = {
                R.attr.indicator_animator,
                R.attr.indicator_animator_reverse,
                R.attr.indicator_drawable_selected,
                R.attr.indicator_drawable_unselected,
                R.attr.indicator_height,
                R.attr.indicator_margin,
                R.attr.indicator_width
        };
        public static int[] ScrimInsetsView = {
                R.attr.insetForeground
        };

        private styleable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2131886081;

        private xml() {
        }
    }

    public static final class color {
        public static int ALL_COLOR = 2131034112;
        public static int C_000000 = 2131034113;
        public static int C_00000000 = 2131034114;
        public static int C_00C58B = 2131034115;
        public static int C_00D294 = 2131034116;
        public static int C_00D296 = 2131034117;
        public static int C_055A78 = 2131034118;
        public static int C_066B89 = 2131034119;
        public static int C_066b89 = 2131034120;
        public static int C_0B106 = 2131034121;
        public static int C_28DDE8 = 2131034122;
        public static int C_2FD68F = 2131034123;
        public static int C_333333 = 2131034124;
        public static int C_3E3E3E = 2131034125;
        public static int C_424242 = 2131034126;
        public static int C_45B1FA = 2131034127;
        public static int C_4f000000 = 2131034128;
        public static int C_53DE80 = 2131034129;
        public static int C_60000000 = 2131034130;
        public static int C_626262 = 2131034131;
        public static int C_666666 = 2131034132;
        public static int C_6DB1C5 = 2131034133;
        public static int C_80CE3113 = 2131034134;
        public static int C_80E2001A = 2131034135;
        public static int C_94BCC8 = 2131034136;
        public static int C_95000C = 2131034137;
        public static int C_999999 = 2131034138;
        public static int C_A6A6A6 = 2131034139;
        public static int C_B2B2B2 = 2131034140;
        public static int C_B3282A = 2131034141;
        public static int C_C55853 = 2131034142;
        public static int C_C5F3CF = 2131034143;
        public static int C_CE3113 = 2131034144;
        public static int C_D78D0D = 2131034145;
        public static int C_D8D8D8 = 2131034146;
        public static int C_DDDDDD = 2131034147;
        public static int C_DFDFDF = 2131034148;
        public static int C_E0DEDE = 2131034149;
        public static int C_E2001A = 2131034150;
        public static int C_E2E2E2 = 2131034151;
        public static int C_E5BF3A = 2131034152;
        public static int C_E6E6E6 = 2131034153;
        public static int C_E8E8E8 = 2131034154;
        public static int C_ED7C78 = 2131034155;
        public static int C_EE9803 = 2131034156;
        public static int C_EEA424 = 2131034157;
        public static int C_EEEEEE = 2131034158;
        public static int C_F1F1F1 = 2131034159;
        public static int C_F2F2F2 = 2131034160;
        public static int C_F4F4F4 = 2131034161;
        public static int C_F5F5F5 = 2131034162;
        public static int C_FBFA9D = 2131034163;
        public static int C_FDDA05 = 2131034164;
        public static int C_FDDC0B = 2131034165;
        public static int C_FF00D294 = 2131034166;
        public static int C_FF6252 = 2131034167;
        public static int C_FF7000 = 2131034168;
        public static int C_FFF4F4F4 = 2131034169;
        public static int C_FFFDFAEE = 2131034170;
        public static int C_FFFFFF = 2131034171;
        public static int bgColor_overlay = 2131034205;
        public static int black_0 = 2131034206;
        public static int black_10 = 2131034207;
        public static int black_100 = 2131034208;
        public static int black_15 = 2131034209;
        public static int black_20 = 2131034210;
        public static int black_30 = 2131034211;
        public static int black_40 = 2131034212;
        public static int black_50 = 2131034213;
        public static int black_80 = 2131034214;
        public static int dark = 2131034231;
        public static int dialog_bg = 2131034270;
        public static int light = 2131034281;
        public static int pickerview_bg_topbar = 2131034759;
        public static int pickerview_timebtn_nor = 2131034760;
        public static int pickerview_timebtn_pre = 2131034761;
        public static int pickerview_topbar_title = 2131034762;
        public static int pickerview_wheelview_textcolor_center = 2131034763;
        public static int pickerview_wheelview_textcolor_divider = 2131034764;
        public static int pickerview_wheelview_textcolor_out = 2131034765;

        private color() {
        }
    }

    public static final class anim {
        public static int anim_upload_progress = 2130771980;

        private anim() {
        }
    }

    public static final class string {
        public static int Binding_equipment = 2131689472;
        public static int agreement_text = 2131689500;
        public static int app_name = 2131689502;
        public static int ble_search = 2131689504;
        public static int cancel = 2131689507;
        public static int channel_connected_devices_description = 2131689508;
        public static int channel_connected_devices_title = 2131689509;
        public static int channel_files_description = 2131689510;
        public static int channel_files_title = 2131689511;
        public static int channel_proximity_warnings_description = 2131689512;
        public static int channel_proximity_warnings_title = 2131689513;
        public static int confirm = 2131689519;
        public static int device_configuration_failure = 2131689520;
        public static int device_configuration_id = 2131689521;
        public static int device_configuration_ssid = 2131689522;
        public static int device_configuration_successful = 2131689523;
        public static int device_connected = 2131689524;
        public static int device_connection_failure = 2131689525;
        public static int device_connection_successful = 2131689526;
        public static int device_not_connected = 2131689527;
        public static int device_string = 2131689528;
        public static int directions = 2131689560;
        public static int directions_1 = 2131689561;
        public static int directions_10 = 2131689562;
        public static int directions_11 = 2131689563;
        public static int directions_12 = 2131689564;
        public static int directions_13 = 2131689565;
        public static int directions_13_1 = 2131689566;
        public static int directions_14 = 2131689567;
        public static int directions_15 = 2131689568;
        public static int directions_16 = 2131689569;
        public static int directions_17 = 2131689570;
        public static int directions_18 = 2131689571;
        public static int directions_18_1 = 2131689572;
        public static int directions_19 = 2131689573;
        public static int directions_19_1 = 2131689574;
        public static int directions_1_1 = 2131689575;
        public static int directions_2 = 2131689576;
        public static int directions_20 = 2131689577;
        public static int directions_20_1 = 2131689578;
        public static int directions_21 = 2131689579;
        public static int directions_22 = 2131689580;
        public static int directions_23 = 2131689581;
        public static int directions_24 = 2131689582;
        public static int directions_25 = 2131689583;
        public static int directions_26 = 2131689584;
        public static int directions_3 = 2131689585;
        public static int directions_4 = 2131689586;
        public static int directions_5 = 2131689587;
        public static int directions_6 = 2131689588;
        public static int directions_7 = 2131689589;
        public static int directions_8 = 2131689590;
        public static int directions_9 = 2131689591;
        public static int directions_jk_1 = 2131689592;
        public static int directions_jk_2 = 2131689593;
        public static int directions_jk_3 = 2131689594;
        public static int directions_jk_4 = 2131689595;
        public static int directions_jk_5 = 2131689596;
        public static int directions_jk_6 = 2131689597;
        public static int directions_jk_7 = 2131689598;
        public static int drawer_close = 2131689599;
        public static int drawer_open = 2131689600;
        public static int drawer_text_1 = 2131689601;
        public static int drawer_text_2 = 2131689602;
        public static int drawer_text_3 = 2131689603;
        public static int drawer_text_4 = 2131689604;
        public static int drawer_text_5 = 2131689605;
        public static int exit = 2131689607;
        public static int main_list_adapter_text = 2131689630;
        public static int main_list_text_1 = 2131689631;
        public static int main_list_text_2 = 2131689632;
        public static int main_list_text_3 = 2131689633;
        public static int main_list_text_4 = 2131689634;
        public static int main_list_text_5 = 2131689635;
        public static int main_list_text_6 = 2131689637;
        public static int not_network = 2131689694;
        public static int notifyMsg = 2131689695;
        public static int notifyTitle = 2131689696;
        public static int prompt_message = 2131689710;
        public static int record = 2131689718;
        public static int refresh = 2131689719;
        public static int refreshing = 2131689720;
        public static int select_device_id = 2131689722;
        public static int service_content_text = 2131689723;
        public static int service_content_title = 2131689724;
        public static int service_name = 2131689725;
        public static int setting = 2131689726;
        public static int title_app_name = 2131689752;
        public static int title_main = 2131689753;
        public static int title_ota = 2131689754;
        public static int title_search_equipment = 2131689755;
        public static int title_start = 2131689756;
        public static int update_content = 2131689757;
        public static int update_discover_new_versions = 2131689758;
        public static int update_download_speed = 2131689759;
        public static int update_error = 2131689760;
        public static int update_ing = 2131689761;
        public static int update_now = 2131689762;
        public static int dfu_error = 2131689532;
        public static int dfu_status_aborted = 2131689533;
        public static int dfu_status_aborteding = 2131689535;
        public static int dfu_status_connecting = 2131689539;
        public static int dfu_status_disconnecting = 2131689541;
        public static int dfu_status_starting = 2131689548;
        public static int dfu_status_switching_to_dfu = 2131689550;
        public static int dfu_status_validating = 2131689555;
        public static int dfu_uploading_percentage = 2131689558;
        public static int dfu_uploading_percentage_label = 2131689559;
        public static int main_list_text_5_5 = 2131689636;

        private string() {
        }
    }

    public static final class drawable {
        public static int base_back_left = 2131165273;
        public static int base_dialog_loading_img = 2131165275;
        public static int base_loading_bg = 2131165276;
        public static int base_progress = 2131165277;
        public static int bt_corners_c666666_bg = 2131165279;
        public static int bt_corners_ce3113_bg = 2131165280;
        public static int bt_corners_f4f4f4_bg = 2131165281;
        public static int bt_login_point_bg = 2131165282;
        public static int bt_login_point_not_bg = 2131165284;
        public static int bt_login_press_bg = 2131165285;
        public static int btn_bg_xl = 2131165287;
        public static int button_click_on_bg = 2131165296;
        public static int device_loading = 2131165302;
        public static int ic_add_ic = 2131165308;
        public static int ic_back = 2131165309;
        public static int ic_back_white = 2131165310;
        public static int ic_bleloading = 2131165311;
        public static int ic_buzzer = 2131165312;
        public static int ic_call_police = 2131165313;
        public static int ic_call_time = 2131165314;
        public static int ic_device = 2131165317;
        public static int ic_device_logo = 2131165318;
        public static int ic_infrared = 2131165319;
        public static int ic_infrared_juli = 2131165320;
        public static int ic_list_authority_off = 2131165324;
        public static int ic_list_authority_on = 2131165325;
        public static int ic_list_warning_bluetooth = 2131165326;
        public static int ic_menu_about = 2131165330;
        public static int ic_menu_guideline = 2131165331;
        public static int ic_menu_instruction = 2131165332;
        public static int ic_menu_permission = 2131165333;
        public static int ic_menu_setting = 2131165334;
        public static int ic_menu_white_24dp = 2131165335;
        public static int ic_next = 2131165340;
        public static int ic_notice = 2131165341;
        public static int ic_offclose = 2131165342;
        public static int ic_ota_up = 2131165343;
        public static int ic_phone_music = 2131165344;
        public static int ic_phone_remind = 2131165345;
        public static int ic_public = 2131165346;
        public static int ic_refresh = 2131165347;
        public static int ic_rssi = 2131165348;
        public static int ic_rssi_juli = 2131165349;
        public static int ic_search = 2131165350;
        public static int ic_set = 2131165351;
        public static int ic_vibration = 2131165353;
        public static int ic_web_refresh = 2131165354;
        public static int icon = 2131165355;
        public static int img_content_bottom = 2131165356;
        public static int img_default_portrait = 2131165357;
        public static int img_index_banner = 2131165358;
        public static int img_signal_0 = 2131165359;
        public static int img_signal_1 = 2131165360;
        public static int img_signal_2 = 2131165361;
        public static int img_signal_3 = 2131165362;
        public static int img_signal_4 = 2131165363;
        public static int img_signal_5 = 2131165364;
        public static int instructions = 2131165365;
        public static int instructions_on_back = 2131165366;
        public static int progress1 = 2131165408;
        public static int push = 2131165410;
        public static int push_small = 2131165411;
        public static int refreshview_base_refresh_loading = 2131165412;
        public static int refreshview_pull_to_refresh_arrow = 2131165413;
        public static int selector_login_blue_bg = 2131165414;
        public static int start_page = 2131165418;
        public static int start_page_ic = 2131165419;
        public static int switch_selector = 2131165420;
        public static int switch_thumb = 2131165421;
        public static int switch_track_close = 2131165422;
        public static int switch_track_open = 2131165423;

        private drawable() {
        }
    }

    public static final class id {
        public static int airUpgradeTv = 2131230790;
        public static int content_frame = 2131230844;
        public static int drawerLayout = 2131230880;
        public static int fileName = 2131230899;
        public static int fileSize = 2131230900;
        public static int iv1 = 2131230997;
        public static int iv2 = 2131230998;
        public static int iv3 = 2131230999;
        public static int iv4 = 2131231000;
        public static int iv5 = 2131231001;
        public static int iv6 = 2131231002;
        public static int iv7 = 2131231003;
        public static int ivLogo = 2131231004;
        public static int ivRefresh = 2131231005;
        public static int ivRssi = 2131231006;
        public static int ivUserLogo = 2131231007;
        public static int iv_refresh = 2131231010;
        public static int layout_refresh = 2131231016;
        public static int list = 2131231023;
        public static int ll = 2131231026;
        public static int ly = 2131231027;
        public static int ly1 = 2131231028;
        public static int ly11 = 2131231029;
        public static int ly2 = 2131231030;
        public static int ly22 = 2131231031;
        public static int ly3 = 2131231032;
        public static int ly33 = 2131231033;
        public static int ly4 = 2131231034;
        public static int ly44 = 2131231035;
        public static int ly5 = 2131231036;
        public static int ly55 = 2131231037;
        public static int ly6 = 2131231038;
        public static int ly66 = 2131231039;
        public static int ly7 = 2131231040;
        public static int ly77 = 2131231041;
        public static int lyAboutOut = 2131231042;
        public static int lyAdd = 2131231043;
        public static int lyAgreementPrivacy = 2131231044;
        public static int lyAgreementService = 2131231045;
        public static int lyBleIsOpen = 2131231046;
        public static int lyBleTime = 2131231047;
        public static int lyCallTime = 2131231048;
        public static int lyCheckVersion = 2131231049;
        public static int lyDirectionsUse = 2131231050;
        public static int lyInfraredTime = 2131231051;
        public static int lyItem = 2131231052;
        public static int lyLeft = 2131231053;
        public static int lyNewbieGuide = 2131231054;
        public static int lyOTA = 2131231055;
        public static int lyOTAUP = 2131231056;
        public static int lyPermissions = 2131231057;
        public static int lyPublic = 2131231058;
        public static int lyRight = 2131231059;
        public static int lySetting = 2131231060;
        public static int lyVersion = 2131231061;
        public static int nameLayout = 2131231121;
        public static int proBar = 2131231161;
        public static int progressBar = 2131231162;
        public static int recyclerView = 2131231176;
        public static int rlClose = 2131231182;
        public static int scrollView = 2131231202;
        public static int sizeLayout = 2131231225;
        public static int startOTA = 2131231245;
        public static int statusBarPlaceholder = 2131231250;
        public static int switch1 = 2131231257;
        public static int switch2 = 2131231258;
        public static int switch3 = 2131231259;
        public static int switch4 = 2131231260;
        public static int switch5 = 2131231261;
        public static int switch6 = 2131231262;
        public static int textviewProgress = 2131231301;
        public static int tips = 2131231305;
        public static int tvAddress = 2131231324;
        public static int tvAddressName = 2131231325;
        public static int tvBatteryLevel = 2131231326;
        public static int tvBleTime = 2131231327;
        public static int tvCallTime = 2131231328;
        public static int tvCancel = 2131231329;
        public static int tvComfig = 2131231330;
        public static int tvConnection = 2131231331;
        public static int tvContent = 2131231332;
        public static int tvDelete = 2131231333;
        public static int tvInfraredTime = 2131231334;
        public static int tvName = 2131231336;
        public static int tvPhone = 2131231337;
        public static int tvPhoneStr = 2131231338;
        public static int tvProgress = 2131231341;
        public static int tvRssi = 2131231342;
        public static int tvSpeed = 2131231343;
        public static int tvTitle = 2131231344;
        public static int tvUpdate = 2131231345;
        public static int tvVersion = 2131231346;
        public static int tv_deviceid = 2131231347;
        public static int tv_log = 2131231348;
        public static int tv_name = 2131231349;
        public static int tv_refresh = 2131231350;
        public static int tvfilePath = 2131231351;
        public static int v_divider = 2131231357;
        public static int wave_progress_bar = 2131231364;
        public static int webView = 2131231365;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about_us = 2131427356;
        public static int activity_binding = 2131427359;
        public static int activity_device_setting = 2131427360;
        public static int activity_dfu_air_upgrade = 2131427361;
        public static int activity_dfu_air_upgrade2 = 2131427362;
        public static int activity_directions_use = 2131427363;
        public static int activity_main = 2131427364;
        public static int activity_newbie_guide = 2131427365;
        public static int activity_permission_setting = 2131427367;
        public static int activity_search_ble_device = 2131427368;
        public static int activity_setting = 2131427369;
        public static int activity_start = 2131427370;
        public static int activity_web = 2131427371;
        public static int dialog_agreement = 2131427389;
        public static int dialog_update = 2131427394;
        public static int dialog_version_update_layout = 2131427395;
        public static int include_ble_isopen_layout = 2131427400;
        public static int include_device_setting = 2131427401;
        public static int include_directions_jk = 2131427402;
        public static int include_main_drawerlayout = 2131427403;
        public static int include_main_text = 2131427404;
        public static int include_main_title = 2131427405;
        public static int include_progress_layout = 2131427407;
        public static int include_public_layout = 2131427408;
        public static int include_title = 2131427409;
        public static int item_main_content = 2131427410;
        public static int item_search_ble_list_reston = 2131427411;

        private layout() {
        }
    }

    public static final class raw {
        public static int alert1_5s = 2131623936;
        public static int alert2_5s = 2131623937;
        public static int alert3_5s = 2131623938;
        public static int alert4_5s = 2131623939;
        public static int alert5_5s = 2131623940;
        public static int alert6_5s = 2131623941;
        public static int alert7_5s = 2131623942;
        public static int alert8_5s = 2131623943;
        public static int alert9_5s = 2131623944;
        public static int alert_defualt_1s = 2131623945;
        public static int find_phone = 2131623946;
        public static int jk_aqb_210301_v7_ota = 2131623947;
        public static int reconnect = 2131623949;
        public static int yf_ota = 2131623950;

        private raw() {
        }
    }


}
