package com.valdario.ui;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int refresh = 0x7f01005e;
    }

    public static final class array {

        public static final int waveSideBarLetters = 0x7f030002;

        private array() {
        }

    }

    public static final class attr {
        private attr() {
        }

        public static final int circleColor = 0x7f04014d;
        public static final int circleSize = 0x7f04014f;
        public static final int dddividerColor = 0x7f0401d5;
        public static final int ddmaskColor = 0x7f0401e6;
        public static final int ddmenuBackgroundColor = 0x7f0401e7;
        public static final int ddmenuMenuHeightPercent = 0x7f0401e8;
        public static final int ddmenuSelectedIcon = 0x7f0401e9;
        public static final int ddmenuTextSize = 0x7f0401ea;
        public static final int ddmenuUnselectedIcon = 0x7f0401eb;
        public static final int ddtextSelectedColor = 0x7f0401ec;
        public static final int ddtextUnselectedColor = 0x7f0401ed;
        public static final int ddunderlineColor = 0x7f0401ee;
        public static final int distance = 0x7f0401f9;
        public static final int setBorderColor = 0x7f0405a9;
        public static final int setBorderCornerRadius = 0x7f0405aa;
        public static final int setBorderSpacing = 0x7f0405ab;
        public static final int setBorderStyle = 0x7f0405ac;
        public static final int setBoxBackgroundColor = 0x7f0405ad;
        public static final int setCipherMask = 0x7f0405ae;
        public static final int setFakeBoldText = 0x7f0405af;
        public static final int setFocusBorderColor = 0x7f0405b0;
        public static final int setInputBorderColor = 0x7f0405b1;
        public static final int setMaxLength = 0x7f0405b2;
        public static final int setStrokeWidth = 0x7f0405b3;
        public static final int setTextStyle = 0x7f0405b4;
        public static final int sidebarBackgroundColor = 0x7f0405c1;
        public static final int sidebarBallRadius = 0x7f0405c2;
        public static final int sidebarChooseTextColor = 0x7f0405c3;
        public static final int sidebarLargeTextSize = 0x7f0405c4;
        public static final int sidebarRadius = 0x7f0405c5;
        public static final int sidebarTextColor = 0x7f0405c6;
        public static final int sidebarTextSize = 0x7f0405c7;
        public static final int textColor = 0x7f0406be;
        public static final int textContent = 0x7f0406c1;
        public static final int textSize = 0x7f0406d4;
    }

    public static final class color {
        private color() {
        }

        public static final int bgColor = 0x7f060021;
        public static final int black = 0x7f060023;
        public static final int blue = 0x7f060024;
        public static final int colorAccent = 0x7f060038;
        public static final int colorPrimary = 0x7f060039;
        public static final int colorPrimaryDark = 0x7f06003a;
        public static final int commonBlack = 0x7f06003b;
        public static final int commonBlue = 0x7f06003c;
        public static final int commonDeepGray = 0x7f06003d;
        public static final int commonGray = 0x7f06003e;
        public static final int commonRed = 0x7f06003f;
        public static final int enableBlue = 0x7f060080;
        public static final int gray = 0x7f060087;
        public static final int green = 0x7f060088;
        public static final int line = 0x7f06008f;
        public static final int pressedBlue = 0x7f060108;
        public static final int red = 0x7f060113;
        public static final int round_corner_progress_bar_background_default = 0x7f06011b;
        public static final int round_corner_progress_bar_progress_default = 0x7f06011c;
        public static final int round_corner_progress_bar_secondary_progress_default = 0x7f06011d;
        public static final int textBlack = 0x7f06013c;
        public static final int textBlue = 0x7f06013d;
        public static final int textDeepBlack = 0x7f06013e;
        public static final int textDeepGray = 0x7f06013f;
        public static final int textGray = 0x7f060140;
        public static final int textHintColor = 0x7f060141;
        public static final int textRed = 0x7f060142;
        public static final int transparent = 0x7f06014b;
        public static final int white = 0x7f06016a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int ball_radius_sidebar = 0x7f070051;
        public static final int bar_height = 0x7f070052;
        public static final int bar_height48 = 0x7f070053;
        public static final int d0 = 0x7f07005f;
        public static final int d1 = 0x7f070060;
        public static final int d10 = 0x7f070061;
        public static final int d100 = 0x7f070062;
        public static final int d11 = 0x7f070063;
        public static final int d12 = 0x7f070064;
        public static final int d13 = 0x7f070065;
        public static final int d14 = 0x7f070066;
        public static final int d15 = 0x7f070067;
        public static final int d16 = 0x7f070068;
        public static final int d17 = 0x7f070069;
        public static final int d18 = 0x7f07006a;
        public static final int d19 = 0x7f07006b;
        public static final int d2 = 0x7f07006c;
        public static final int d20 = 0x7f07006d;
        public static final int d21 = 0x7f07006e;
        public static final int d22 = 0x7f07006f;
        public static final int d23 = 0x7f070070;
        public static final int d24 = 0x7f070071;
        public static final int d25 = 0x7f070072;
        public static final int d26 = 0x7f070073;
        public static final int d27 = 0x7f070074;
        public static final int d28 = 0x7f070075;
        public static final int d29 = 0x7f070076;
        public static final int d3 = 0x7f070077;
        public static final int d30 = 0x7f070078;
        public static final int d31 = 0x7f070079;
        public static final int d32 = 0x7f07007a;
        public static final int d33 = 0x7f07007b;
        public static final int d34 = 0x7f07007c;
        public static final int d35 = 0x7f07007d;
        public static final int d36 = 0x7f07007e;
        public static final int d37 = 0x7f07007f;
        public static final int d38 = 0x7f070080;
        public static final int d39 = 0x7f070081;
        public static final int d4 = 0x7f070082;
        public static final int d40 = 0x7f070083;
        public static final int d41 = 0x7f070084;
        public static final int d42 = 0x7f070085;
        public static final int d43 = 0x7f070086;
        public static final int d44 = 0x7f070087;
        public static final int d45 = 0x7f070088;
        public static final int d46 = 0x7f070089;
        public static final int d47 = 0x7f07008a;
        public static final int d48 = 0x7f07008b;
        public static final int d49 = 0x7f07008c;
        public static final int d5 = 0x7f07008d;
        public static final int d50 = 0x7f07008e;
        public static final int d51 = 0x7f07008f;
        public static final int d52 = 0x7f070090;
        public static final int d53 = 0x7f070091;
        public static final int d54 = 0x7f070092;
        public static final int d55 = 0x7f070093;
        public static final int d56 = 0x7f070094;
        public static final int d57 = 0x7f070095;
        public static final int d58 = 0x7f070096;
        public static final int d59 = 0x7f070097;
        public static final int d6 = 0x7f070098;
        public static final int d60 = 0x7f070099;
        public static final int d61 = 0x7f07009a;
        public static final int d62 = 0x7f07009b;
        public static final int d63 = 0x7f07009c;
        public static final int d64 = 0x7f07009d;
        public static final int d65 = 0x7f07009e;
        public static final int d66 = 0x7f07009f;
        public static final int d67 = 0x7f0700a0;
        public static final int d68 = 0x7f0700a1;
        public static final int d69 = 0x7f0700a2;
        public static final int d7 = 0x7f0700a3;
        public static final int d70 = 0x7f0700a4;
        public static final int d71 = 0x7f0700a5;
        public static final int d72 = 0x7f0700a6;
        public static final int d73 = 0x7f0700a7;
        public static final int d74 = 0x7f0700a8;
        public static final int d75 = 0x7f0700a9;
        public static final int d76 = 0x7f0700aa;
        public static final int d77 = 0x7f0700ab;
        public static final int d78 = 0x7f0700ac;
        public static final int d79 = 0x7f0700ad;
        public static final int d8 = 0x7f0700ae;
        public static final int d80 = 0x7f0700af;
        public static final int d81 = 0x7f0700b0;
        public static final int d82 = 0x7f0700b1;
        public static final int d83 = 0x7f0700b2;
        public static final int d84 = 0x7f0700b3;
        public static final int d85 = 0x7f0700b4;
        public static final int d86 = 0x7f0700b5;
        public static final int d87 = 0x7f0700b6;
        public static final int d88 = 0x7f0700b7;
        public static final int d89 = 0x7f0700b8;
        public static final int d9 = 0x7f0700b9;
        public static final int d90 = 0x7f0700ba;
        public static final int d91 = 0x7f0700bb;
        public static final int d92 = 0x7f0700bc;
        public static final int d93 = 0x7f0700bd;
        public static final int d94 = 0x7f0700be;
        public static final int d95 = 0x7f0700bf;
        public static final int d96 = 0x7f0700c0;
        public static final int d97 = 0x7f0700c1;
        public static final int d98 = 0x7f0700c2;
        public static final int d99 = 0x7f0700c3;
        public static final int large_textSize_sidebar = 0x7f070190;
        public static final int margin10 = 0x7f070191;
        public static final int margin12 = 0x7f070192;
        public static final int margin16 = 0x7f070193;
        public static final int margin20 = 0x7f070194;
        public static final int margin3 = 0x7f070195;
        public static final int margin5 = 0x7f070196;
        public static final int margin8 = 0x7f070197;
        public static final int padding10 = 0x7f070201;
        public static final int padding12 = 0x7f070202;
        public static final int padding16 = 0x7f070203;
        public static final int padding20 = 0x7f070204;
        public static final int padding3 = 0x7f070205;
        public static final int padding5 = 0x7f070206;
        public static final int padding8 = 0x7f070207;
        public static final int radius_sidebar = 0x7f07020f;
        public static final int textSize_sidebar = 0x7f07021d;
        public static final int textSize_sidebar_choose = 0x7f07021e;
        public static final int textSize_sidebar_padding = 0x7f07021f;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int auto_update_checked_bg = 0x7f080069;
        public static final int auto_update_selector = 0x7f08006a;
        public static final int auto_update_thumb = 0x7f08006b;
        public static final int auto_update_track = 0x7f08006c;
        public static final int available_statue_bg = 0x7f08006d;
        public static final int bg_police_address = 0x7f080070;
        public static final int bg_police_address_top = 0x7f080071;
        public static final int blue156_circle_50 = 0x7f080072;
        public static final int blue_156_line_bg = 0x7f080073;
        public static final int blue_4_radius_solid = 0x7f080074;
        public static final int blue_4_radius_solid_d1e = 0x7f080075;
        public static final int blue_99_line_radius_solid = 0x7f080076;
        public static final int blue_bg = 0x7f080077;
        public static final int blue_big_radius_solid = 0x7f080078;
        public static final int blue_btn_bg = 0x7f080079;
        public static final int blue_circle_50 = 0x7f08007a;
        public static final int blue_f3f_circle_50 = 0x7f08007b;
        public static final int blue_f5f9ff_line_bg = 0x7f08007c;
        public static final int blue_line_2 = 0x7f08007d;
        public static final int blue_line_4 = 0x7f08007e;
        public static final int blue_line_50_bg = 0x7f08007f;
        public static final int blue_line_radius_solid = 0x7f080080;
        public static final int blue_line_white_4 = 0x7f080081;
        public static final int blue_small_radius_solid = 0x7f080082;
        public static final int blue_small_radius_stroke = 0x7f080083;
        public static final int brown_circle_bg = 0x7f080084;
        public static final int btn_await_bg = 0x7f080087;
        public static final int btn_go_bg = 0x7f08008c;
        public static final int btn_white_bg = 0x7f080091;
        public static final int city_radius = 0x7f080096;
        public static final int common_eeee_solid4_bg = 0x7f08009a;
        public static final int common_input_bg = 0x7f08009b;
        public static final int common_selector = 0x7f08009c;
        public static final int common_swt_checked = 0x7f08009d;
        public static final int common_swt_thumb = 0x7f08009e;
        public static final int common_swt_track_selector = 0x7f08009f;
        public static final int common_swt_unchecked = 0x7f0800a0;
        public static final int common_white_solid12_bg = 0x7f0800a1;
        public static final int common_white_solid4_bg = 0x7f0800a2;
        public static final int common_white_solid8_bg = 0x7f0800a3;
        public static final int common_white_solid_bg = 0x7f0800a4;
        public static final int dash_view = 0x7f0800a7;
        public static final int drag_seek_progress = 0x7f0800b2;
        public static final int e4eafb_bg = 0x7f0800b3;
        public static final int eee_small_radius_solid = 0x7f0800b4;
        public static final int eeee_top_eight_radius_solid = 0x7f0800b5;
        public static final int equip_bg = 0x7f0800b6;
        public static final int event_details_pop_bg = 0x7f0800b7;
        public static final int f5fff7_bg = 0x7f0800b8;
        public static final int fault_statue_bg = 0x7f0800b9;
        public static final int fff5f5_bg = 0x7f0800ba;
        public static final int fff9f5_bg = 0x7f0800bb;
        public static final int finish_type_one = 0x7f0800bc;
        public static final int finish_type_two = 0x7f0800bd;
        public static final int gray330_bottom_eight_radius_solid = 0x7f0800c0;
        public static final int gray_2_radius_solid = 0x7f0800c1;
        public static final int gray_4_radius_solid = 0x7f0800c2;
        public static final int gray_4_radius_stroke = 0x7f0800c3;
        public static final int gray_big_radius_stroke = 0x7f0800c4;
        public static final int gray_blue_text_selector = 0x7f0800c5;
        public static final int gray_bottom_eight_radius_solid = 0x7f0800c6;
        public static final int gray_circle_bg = 0x7f0800c7;
        public static final int gray_line_0_bg = 0x7f0800c8;
        public static final int gray_line_4_bg = 0x7f0800c9;
        public static final int gray_line_50_bg = 0x7f0800ca;
        public static final int gray_line_bg = 0x7f0800cb;
        public static final int gray_small_radius_solid = 0x7f0800cc;
        public static final int gray_small_radius_stroke = 0x7f0800cd;
        public static final int gray_stroke = 0x7f0800ce;
        public static final int gray_top_eight_radius_solid = 0x7f0800cf;
        public static final int green_bg = 0x7f0800d0;
        public static final int green_circle_bg = 0x7f0800d1;
        public static final int green_line_2 = 0x7f0800d2;
        public static final int green_line_radius_solid = 0x7f0800d3;
        public static final int green_small_radius_solid = 0x7f0800d4;
        public static final int grey_bg = 0x7f0800d6;
        public static final int head_circle_bg = 0x7f0800d7;
        public static final int head_default = 0x7f0800d8;
        public static final int home_text_selector = 0x7f0800d9;
        public static final int ic_add = 0x7f0800db;
        public static final int ic_add_label = 0x7f0800dc;
        public static final int ic_add_num = 0x7f0800dd;
        public static final int ic_add_person_edit = 0x7f0800de;
        public static final int ic_add_person_share = 0x7f0800df;
        public static final int ic_add_photo = 0x7f0800e0;
        public static final int ic_add_space = 0x7f0800e1;
        public static final int ic_add_user = 0x7f0800e2;
        public static final int ic_apply = 0x7f0800e4;
        public static final int ic_approve = 0x7f0800e5;
        public static final int ic_bind_label = 0x7f0800e8;
        public static final int ic_bind_step_one = 0x7f0800e9;
        public static final int ic_bind_step_three_gray = 0x7f0800ea;
        public static final int ic_bind_step_two = 0x7f0800eb;
        public static final int ic_black_close = 0x7f0800ec;
        public static final int ic_black_down = 0x7f0800ed;
        public static final int ic_black_setting = 0x7f0800ee;
        public static final int ic_blue_about = 0x7f0800ef;
        public static final int ic_blue_arrow_down = 0x7f0800f0;
        public static final int ic_blue_arrow_up = 0x7f0800f1;
        public static final int ic_blue_close = 0x7f0800f2;
        public static final int ic_blue_location = 0x7f0800f3;
        public static final int ic_blue_org_edit = 0x7f0800f4;
        public static final int ic_blue_person_add = 0x7f0800f5;
        public static final int ic_blue_setting = 0x7f0800f6;
        public static final int ic_book = 0x7f0800f7;
        public static final int ic_book_select = 0x7f0800f8;
        public static final int ic_bottom_dialog_close = 0x7f0800f9;
        public static final int ic_bottom_operation_tips = 0x7f0800fa;
        public static final int ic_call = 0x7f0800fb;
        public static final int ic_call_phone = 0x7f0800fc;
        public static final int ic_check = 0x7f0800ff;
        public static final int ic_ck_f = 0x7f080100;
        public static final int ic_ck_t = 0x7f080101;
        public static final int ic_clear = 0x7f080102;
        public static final int ic_close_bg = 0x7f080103;
        public static final int ic_close_pic = 0x7f080104;
        public static final int ic_common_big_success = 0x7f080105;
        public static final int ic_common_black_edit = 0x7f080106;
        public static final int ic_common_delete = 0x7f080107;
        public static final int ic_common_empty = 0x7f080108;
        public static final int ic_common_gray_edit = 0x7f080109;
        public static final int ic_common_phone = 0x7f08010a;
        public static final int ic_common_selected = 0x7f08010b;
        public static final int ic_common_tb_add = 0x7f08010c;
        public static final int ic_common_tb_more = 0x7f08010d;
        public static final int ic_common_tb_search = 0x7f08010e;
        public static final int ic_common_unselected = 0x7f08010f;
        public static final int ic_default_car = 0x7f080111;
        public static final int ic_default_org = 0x7f080112;
        public static final int ic_default_repository = 0x7f080113;
        public static final int ic_del_red = 0x7f080114;
        public static final int ic_down = 0x7f080116;
        public static final int ic_down_pre = 0x7f080117;
        public static final int ic_download = 0x7f080118;
        public static final int ic_drag_btn_n = 0x7f080119;
        public static final int ic_edit = 0x7f08011a;
        public static final int ic_edit_input_clear = 0x7f08011b;
        public static final int ic_edit_input_label = 0x7f08011c;
        public static final int ic_edit_white = 0x7f08011d;
        public static final int ic_eye_close = 0x7f080120;
        public static final int ic_eye_open = 0x7f080121;
        public static final int ic_false_police = 0x7f080122;
        public static final int ic_faqi = 0x7f080123;
        public static final int ic_func_add = 0x7f080127;
        public static final int ic_func_allot = 0x7f080128;
        public static final int ic_func_bind = 0x7f080129;
        public static final int ic_func_change = 0x7f08012a;
        public static final int ic_func_change_label = 0x7f08012b;
        public static final int ic_func_consume = 0x7f08012c;
        public static final int ic_func_label_fault = 0x7f08012d;
        public static final int ic_func_out = 0x7f08012e;
        public static final int ic_func_subarea = 0x7f08012f;
        public static final int ic_gray_arrow_down = 0x7f080130;
        public static final int ic_gray_arrow_up = 0x7f080131;
        public static final int ic_gray_filter = 0x7f080132;
        public static final int ic_gray_stroke_right_arrow = 0x7f080133;
        public static final int ic_group_white = 0x7f080134;
        public static final int ic_hedui = 0x7f080135;
        public static final int ic_help_center = 0x7f080136;
        public static final int ic_history = 0x7f080137;
        public static final int ic_history_police = 0x7f080138;
        public static final int ic_home_msg_address_book = 0x7f080139;
        public static final int ic_img_erro = 0x7f08013a;
        public static final int ic_img_error = 0x7f08013b;
        public static final int ic_img_placeholder = 0x7f08013c;
        public static final int ic_inventory_exception = 0x7f08013d;
        public static final int ic_inventory_success = 0x7f08013e;
        public static final int ic_inventory_unverifyed = 0x7f08013f;
        public static final int ic_inventory_verifyed = 0x7f080140;
        public static final int ic_item_close = 0x7f080141;
        public static final int ic_item_operation = 0x7f080142;
        public static final int ic_item_selected = 0x7f080143;
        public static final int ic_jia = 0x7f080144;
        public static final int ic_jian = 0x7f080145;
        public static final int ic_jieshu = 0x7f080146;
        public static final int ic_label_fault = 0x7f080148;
        public static final int ic_location = 0x7f08014b;
        public static final int ic_login_scan = 0x7f08014c;
        public static final int ic_maintenace_quxiao = 0x7f08014d;
        public static final int ic_maintenace_wancheng = 0x7f08014e;
        public static final int ic_maintenace_yitiaozheng = 0x7f08014f;
        public static final int ic_maintenance = 0x7f080150;
        public static final int ic_manual = 0x7f080151;
        public static final int ic_manual_count = 0x7f080152;
        public static final int ic_message = 0x7f080153;
        public static final int ic_mine_personal_info = 0x7f080154;
        public static final int ic_mine_setting = 0x7f080155;
        public static final int ic_more_white = 0x7f080156;
        public static final int ic_msg = 0x7f080157;
        public static final int ic_msg_auto_inventory = 0x7f080158;
        public static final int ic_msg_empty = 0x7f080159;
        public static final int ic_msg_exception = 0x7f08015a;
        public static final int ic_msg_maintenance = 0x7f08015b;
        public static final int ic_msg_org_manage = 0x7f08015c;
        public static final int ic_msg_person_apply = 0x7f08015d;
        public static final int ic_msg_warehouse = 0x7f08015e;
        public static final int ic_msg_work = 0x7f08015f;
        public static final int ic_msglist_auto_inventory = 0x7f080160;
        public static final int ic_msglist_timing_inventory = 0x7f080161;
        public static final int ic_my_loction = 0x7f080165;
        public static final int ic_next = 0x7f080167;
        public static final int ic_nor_ck = 0x7f080168;
        public static final int ic_normall_c = 0x7f080169;
        public static final int ic_now_police = 0x7f08016a;
        public static final int ic_org = 0x7f08016b;
        public static final int ic_org_line = 0x7f08016c;
        public static final int ic_org_next_level = 0x7f08016d;
        public static final int ic_org_selected_status_del = 0x7f08016e;
        public static final int ic_pandian = 0x7f08016f;
        public static final int ic_police_down_arrow = 0x7f080174;
        public static final int ic_police_msg = 0x7f080175;
        public static final int ic_pop_win_add = 0x7f080176;
        public static final int ic_pop_win_del = 0x7f080177;
        public static final int ic_pop_win_edit = 0x7f080178;
        public static final int ic_pop_win_enable_off = 0x7f080179;
        public static final int ic_pop_win_enable_on = 0x7f08017a;
        public static final int ic_pop_win_inventory = 0x7f08017b;
        public static final int ic_pop_win_manage = 0x7f08017c;
        public static final int ic_pop_win_manual_count = 0x7f08017d;
        public static final int ic_pop_win_rfid_count = 0x7f08017e;
        public static final int ic_pop_win_scan = 0x7f08017f;
        public static final int ic_preview = 0x7f080180;
        public static final int ic_qingdan = 0x7f080181;
        public static final int ic_quick_setting = 0x7f080182;
        public static final int ic_refsh = 0x7f080186;
        public static final int ic_refsh_black = 0x7f080187;
        public static final int ic_remove = 0x7f080188;
        public static final int ic_remove_car = 0x7f080189;
        public static final int ic_remove_num = 0x7f08018a;
        public static final int ic_replace = 0x7f08018b;
        public static final int ic_report = 0x7f08018c;
        public static final int ic_rfid_inventory = 0x7f08018d;
        public static final int ic_rfid_success = 0x7f08018e;
        public static final int ic_scan = 0x7f08018f;
        public static final int ic_scan_black = 0x7f080190;
        public static final int ic_scan_qr_edit = 0x7f080191;
        public static final int ic_scan_qr_flash = 0x7f080192;
        public static final int ic_screen = 0x7f080194;
        public static final int ic_select = 0x7f080195;
        public static final int ic_select_blue = 0x7f080196;
        public static final int ic_select_equip = 0x7f080197;
        public static final int ic_select_gray = 0x7f080198;
        public static final int ic_select_location = 0x7f080199;
        public static final int ic_service = 0x7f08019a;
        public static final int ic_service_black = 0x7f08019b;
        public static final int ic_shaixuan = 0x7f08019c;
        public static final int ic_share = 0x7f08019d;
        public static final int ic_situation = 0x7f08019e;
        public static final int ic_small = 0x7f08019f;
        public static final int ic_space_pop = 0x7f0801a0;
        public static final int ic_splash_img_one = 0x7f0801a1;
        public static final int ic_splash_img_two = 0x7f0801a2;
        public static final int ic_subtract = 0x7f0801a3;
        public static final int ic_switch_off = 0x7f0801a5;
        public static final int ic_switch_on = 0x7f0801a6;
        public static final int ic_sys_address_book = 0x7f0801a8;
        public static final int ic_tab_mine_selected = 0x7f0801ab;
        public static final int ic_tab_mine_unselected = 0x7f0801ac;
        public static final int ic_tab_msg_selected = 0x7f0801ad;
        public static final int ic_tab_msg_unselected = 0x7f0801ae;
        public static final int ic_tab_workbench_selected = 0x7f0801af;
        public static final int ic_tab_workbench_unselected = 0x7f0801b0;
        public static final int ic_tb_pop_top_triangle = 0x7f0801b1;
        public static final int ic_team_bg = 0x7f0801b2;
        public static final int ic_tel = 0x7f0801b3;
        public static final int ic_true_police = 0x7f0801b7;
        public static final int ic_unreacted_addrsss = 0x7f0801b9;
        public static final int ic_upload_pic = 0x7f0801bb;
        public static final int ic_wechat = 0x7f0801bd;
        public static final int ic_white_more = 0x7f0801be;
        public static final int ic_white_solid_down_arrow = 0x7f0801bf;
        public static final int ic_workbench_equipment = 0x7f0801c0;
        public static final int ic_workbench_fuc_0 = 0x7f0801c1;
        public static final int ic_workbench_fuc_1 = 0x7f0801c2;
        public static final int ic_workbench_fuc_2 = 0x7f0801c3;
        public static final int ic_workbench_fuc_3 = 0x7f0801c4;
        public static final int ic_workbench_fuc_4 = 0x7f0801c5;
        public static final int ic_workbench_fuc_5 = 0x7f0801c6;
        public static final int ic_workbench_fuc_6 = 0x7f0801c7;
        public static final int ic_workbench_fuc_7 = 0x7f0801c8;
        public static final int ic_workbench_fuc_8 = 0x7f0801c9;
        public static final int ic_workbench_inventory = 0x7f0801ca;
        public static final int ic_workbench_look = 0x7f0801cb;
        public static final int ic_workbench_navgation = 0x7f0801cc;
        public static final int ic_workbench_scan = 0x7f0801cd;
        public static final int ic_xhq = 0x7f0801ce;
        public static final int ic_yellow_about = 0x7f0801cf;
        public static final int ic_yellow_arrow_right = 0x7f0801d0;
        public static final int ic_yellow_close = 0x7f0801d1;
        public static final int icon_auto_inventory = 0x7f0801d2;
        public static final int icon_gateway = 0x7f0801d3;
        public static final int icon_search_black = 0x7f0801d4;
        public static final int img_bottom_info_bg = 0x7f0801d7;
        public static final int item_drawable = 0x7f0801d9;
        public static final int item_manual_bg = 0x7f0801da;
        public static final int item_normal_bg = 0x7f0801db;
        public static final int item_press_bg = 0x7f0801dc;
        public static final int little_blue_circle = 0x7f08020c;
        public static final int little_blue_small_radius_solid = 0x7f08020d;
        public static final int little_green_small_radius_solid = 0x7f08020e;
        public static final int little_orange_small_radius_solid = 0x7f08020f;
        public static final int little_red_small_radius_solid = 0x7f080211;
        public static final int monitoring_circle = 0x7f080222;
        public static final int monitoring_circle_bg = 0x7f080223;
        public static final int normal_background = 0x7f08022d;
        public static final int orange_bg = 0x7f08023a;
        public static final int other_area = 0x7f08023b;
        public static final int outing_statue_bg = 0x7f08023c;
        public static final int per_setting_middle_pic_one = 0x7f08023f;
        public static final int per_setting_middle_pic_three = 0x7f080240;
        public static final int per_setting_middle_pic_two = 0x7f080241;
        public static final int pl_edit_bg = 0x7f080296;
        public static final int police_bot_eight_radius_solid = 0x7f080298;
        public static final int police_statue_bg = 0x7f080299;
        public static final int police_top_eight_radius_solid = 0x7f08029a;
        public static final int red_alarm_bg = 0x7f0802a0;
        public static final int red_area = 0x7f0802a1;
        public static final int red_circle_50 = 0x7f0802a2;
        public static final int red_circle_bg = 0x7f0802a3;
        public static final int red_line_2 = 0x7f0802a4;
        public static final int red_line_4_radius_solid = 0x7f0802a5;
        public static final int red_line_bg = 0x7f0802a6;
        public static final int red_line_green_radius_solid = 0x7f0802a7;
        public static final int red_line_radius_solid = 0x7f0802a8;
        public static final int report_small_radius_solid = 0x7f0802aa;
        public static final int scan_bottom_btn_bg = 0x7f0802ac;
        public static final int scan_qr_edittext_shape = 0x7f0802ae;
        public static final int search = 0x7f0802af;
        public static final int search_black = 0x7f0802b1;
        public static final int search_edittext_bg = 0x7f0802b2;
        public static final int select_address = 0x7f0802b3;
        public static final int semicircle_left = 0x7f0802b5;
        public static final int semicircle_right = 0x7f0802b6;
        public static final int shape_round_police = 0x7f0802b8;
        public static final int space_equip_bind_status_selected = 0x7f0802ba;
        public static final int space_equip_bind_status_selector = 0x7f0802bb;
        public static final int space_equip_bind_status_unselected = 0x7f0802bc;
        public static final int tab_book_selector = 0x7f0802c6;
        public static final int tab_mine_selector = 0x7f0802c7;
        public static final int tab_msg_selector = 0x7f0802c8;
        public static final int tab_workbench_selector = 0x7f0802c9;
        public static final int tip_info = 0x7f0802d1;
        public static final int tip_white = 0x7f0802d2;
        public static final int transparent_line_bg = 0x7f0802d8;
        public static final int typhoon = 0x7f0802d9;
        public static final int white_50_radius_solid = 0x7f0802f4;
        public static final int white_bottom_eight_radius_solid = 0x7f0802f6;
        public static final int white_left_eight_radius_solid = 0x7f0802f7;
        public static final int white_top_15_radius_solid = 0x7f0802f8;
        public static final int white_top_eight_radius_solid = 0x7f0802f9;
        public static final int white_view_bg = 0x7f0802fa;
        public static final int white_view_bg_top = 0x7f0802fb;
        public static final int yellow_be8_small_radius_solid = 0x7f080348;
        public static final int yellow_circle_50 = 0x7f080349;
        public static final int yellow_small_radius_solid = 0x7f08034a;
    }

    public static final class id {
        private id() {
        }

        public static final int box = 0x7f0900a9;
        public static final int cipher_text = 0x7f090104;
        public static final int line = 0x7f090282;
        public static final int plain_text = 0x7f0903a9;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int blue_car = 0x7f0e0000;
        public static final int brown_car = 0x7f0e0001;
        public static final int close_icon = 0x7f0e0005;
        public static final int diannao = 0x7f0e0006;
        public static final int event_details_pop_bg = 0x7f0e0007;
        public static final int gray_car = 0x7f0e000b;
        public static final int ic_confirmed = 0x7f0e000c;
        public static final int ic_counted = 0x7f0e000d;
        public static final int ic_navgation_end = 0x7f0e0013;
        public static final int ic_scan_info_top = 0x7f0e0014;
        public static final int ic_unconfirmed = 0x7f0e0017;
        public static final int ic_upload_line = 0x7f0e0018;
        public static final int icon_refresh_map = 0x7f0e0019;
        public static final int icon_satellite_map = 0x7f0e001a;
        public static final int local = 0x7f0e001b;
        public static final int play_icon = 0x7f0e0020;
        public static final int red_car = 0x7f0e0021;
        public static final int rfid_bg = 0x7f0e0024;
        public static final int rfid_single_bg = 0x7f0e0025;
        public static final int select_address = 0x7f0e0026;
        public static final int shuru_w = 0x7f0e0027;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f10001b;
        public static final int title_activity_monitoring = 0x7f10009e;
        public static final int title_alarm = 0x7f10009f;
        public static final int title_book = 0x7f1000a0;
        public static final int title_mine = 0x7f1000a1;
        public static final int title_msg = 0x7f1000a2;
        public static final int title_workbench = 0x7f1000a3;
    }

    public static final class style {
        private style() {
        }

        public static final int common_black = 0x7f1102ba;
        public static final int common_blue = 0x7f1102bb;
        public static final int common_deep_gray = 0x7f1102bc;
        public static final int common_gray = 0x7f1102bd;
        public static final int common_layout = 0x7f1102be;
        public static final int common_red = 0x7f1102bf;
        public static final int common_white = 0x7f1102c0;
        public static final int dialog_photo = 0x7f1102c2;
        public static final int item_bottom_line = 0x7f1102c3;
        public static final int line = 0x7f1102c6;
        public static final int line1 = 0x7f1102c7;
        public static final int loading_dialog = 0x7f1102c8;
        public static final int textBlack11 = 0x7f1102cf;
        public static final int textBlack12 = 0x7f1102d0;
        public static final int textBlack13 = 0x7f1102d1;
        public static final int textBlack14 = 0x7f1102d2;
        public static final int textBlack15 = 0x7f1102d3;
        public static final int textBlack16 = 0x7f1102d4;
        public static final int textBlack17 = 0x7f1102d5;
        public static final int textBlack18 = 0x7f1102d6;
        public static final int textBlack20 = 0x7f1102d7;
        public static final int textBlue12 = 0x7f1102d8;
        public static final int textBlue13 = 0x7f1102d9;
        public static final int textBlue14 = 0x7f1102da;
        public static final int textBlue15 = 0x7f1102db;
        public static final int textBlue16 = 0x7f1102dc;
        public static final int textBlue18 = 0x7f1102dd;
        public static final int textDeepGray12 = 0x7f1102de;
        public static final int textDeepGray13 = 0x7f1102df;
        public static final int textDeepGray14 = 0x7f1102e0;
        public static final int textDeepGray15 = 0x7f1102e1;
        public static final int textDeepGray18 = 0x7f1102e2;
        public static final int textGray11 = 0x7f1102e3;
        public static final int textGray12 = 0x7f1102e4;
        public static final int textGray13 = 0x7f1102e5;
        public static final int textGray14 = 0x7f1102e6;
        public static final int textGray15 = 0x7f1102e7;
        public static final int textGray16 = 0x7f1102e8;
        public static final int textGray18 = 0x7f1102e9;
        public static final int textRed13 = 0x7f1102ea;
        public static final int textRed14 = 0x7f1102eb;
        public static final int textRed15 = 0x7f1102ec;
        public static final int textRed18 = 0x7f1102ed;
        public static final int textWhite10 = 0x7f1102ee;
        public static final int textWhite12 = 0x7f1102ef;
        public static final int textWhite13 = 0x7f1102f0;
        public static final int textWhite14 = 0x7f1102f1;
        public static final int textWhite15 = 0x7f1102f2;
        public static final int textWhite16 = 0x7f1102f3;
        public static final int textWhite18 = 0x7f1102f4;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] DropDownMenu = {
                0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8,
                0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc,
                0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0,
                0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4,
                0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
                0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec,
                0x7f0401ed, 0x7f0401ee
        };
        public static final int DropDownMenu_dddividerColor = 0;
        public static final int DropDownMenu_ddm_contentLayoutId = 1;
        public static final int DropDownMenu_ddm_dividerColor = 2;
        public static final int DropDownMenu_ddm_dividerMargin = 3;
        public static final int DropDownMenu_ddm_dividerWidth = 4;
        public static final int DropDownMenu_ddm_maskColor = 5;
        public static final int DropDownMenu_ddm_menuBackgroundColor = 6;
        public static final int DropDownMenu_ddm_menuHeightPercent = 7;
        public static final int DropDownMenu_ddm_menuSelectedIcon = 8;
        public static final int DropDownMenu_ddm_menuTextPaddingHorizontal = 9;
        public static final int DropDownMenu_ddm_menuTextPaddingVertical = 10;
        public static final int DropDownMenu_ddm_menuTextSelectedColor = 11;
        public static final int DropDownMenu_ddm_menuTextSize = 12;
        public static final int DropDownMenu_ddm_menuTextUnselectedColor = 13;
        public static final int DropDownMenu_ddm_menuUnselectedIcon = 14;
        public static final int DropDownMenu_ddm_underlineColor = 15;
        public static final int DropDownMenu_ddm_underlineHeight = 16;
        public static final int DropDownMenu_ddmaskColor = 17;
        public static final int DropDownMenu_ddmenuBackgroundColor = 18;
        public static final int DropDownMenu_ddmenuMenuHeightPercent = 19;
        public static final int DropDownMenu_ddmenuSelectedIcon = 20;
        public static final int DropDownMenu_ddmenuTextSize = 21;
        public static final int DropDownMenu_ddmenuUnselectedIcon = 22;
        public static final int DropDownMenu_ddtextSelectedColor = 23;
        public static final int DropDownMenu_ddtextUnselectedColor = 24;
        public static final int DropDownMenu_ddunderlineColor = 25;
        public static final int[] LittleCircleTextView = {
                0x7f04014d, 0x7f04014f, 0x7f0401f9, 0x7f0406be,
                0x7f0406c1, 0x7f0406d4
        };
        public static final int LittleCircleTextView_circleColor = 0;
        public static final int LittleCircleTextView_circleSize = 1;
        public static final int LittleCircleTextView_distance = 2;
        public static final int LittleCircleTextView_textColor = 3;
        public static final int LittleCircleTextView_textContent = 4;
        public static final int LittleCircleTextView_textSize = 5;
        public static final int[] SplitEditText = {
                0x7f0405a9, 0x7f0405aa, 0x7f0405ab, 0x7f0405ac,
                0x7f0405ad, 0x7f0405ae, 0x7f0405af, 0x7f0405b0,
                0x7f0405b1, 0x7f0405b2, 0x7f0405b3, 0x7f0405b4
        };
        public static final int SplitEditText_setBorderColor = 0;
        public static final int SplitEditText_setBorderCornerRadius = 1;
        public static final int SplitEditText_setBorderSpacing = 2;
        public static final int SplitEditText_setBorderStyle = 3;
        public static final int SplitEditText_setBoxBackgroundColor = 4;
        public static final int SplitEditText_setCipherMask = 5;
        public static final int SplitEditText_setFakeBoldText = 6;
        public static final int SplitEditText_setFocusBorderColor = 7;
        public static final int SplitEditText_setInputBorderColor = 8;
        public static final int SplitEditText_setMaxLength = 9;
        public static final int SplitEditText_setStrokeWidth = 10;
        public static final int SplitEditText_setTextStyle = 11;
        public static final int[] WaveSideBarView = {
                0x7f0405c1, 0x7f0405c2, 0x7f0405c3, 0x7f0405c4,
                0x7f0405c5, 0x7f0405c6, 0x7f0405c7
        };
        public static final int WaveSideBarView_sidebarBackgroundColor = 0;
        public static final int WaveSideBarView_sidebarBallRadius = 1;
        public static final int WaveSideBarView_sidebarChooseTextColor = 2;
        public static final int WaveSideBarView_sidebarLargeTextSize = 3;
        public static final int WaveSideBarView_sidebarRadius = 4;
        public static final int WaveSideBarView_sidebarTextColor = 5;
        public static final int WaveSideBarView_sidebarTextSize = 6;
    }
}
