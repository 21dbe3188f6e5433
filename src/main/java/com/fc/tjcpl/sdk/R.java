package com.fc.tjcpl.sdk;

public final class R {

    public static final class attr {
        public static final int font = 2130969008;
        public static final int fontProviderAuthority = 2130969010;
        public static final int fontProviderCerts = 2130969011;
        public static final int fontProviderFetchStrategy = 2130969012;
        public static final int fontProviderFetchTimeout = 2130969013;
        public static final int fontProviderPackage = 2130969014;
        public static final int fontProviderQuery = 2130969015;
        public static final int fontStyle = 2130969016;
        public static final int fontWeight = 2130969018;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100083;
        public static final int notification_icon_bg_color = 2131100084;
        public static final int ripple_material_light = 2131100151;
        public static final int secondary_text_default_material_light = 2131100157;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int notification_action_icon_size = 2131165589;
        public static final int notification_action_text_size = 2131165590;
        public static final int notification_big_circle_margin = 2131165591;
        public static final int notification_content_margin_start = 2131165592;
        public static final int notification_large_icon_height = 2131165593;
        public static final int notification_large_icon_width = 2131165594;
        public static final int notification_main_column_padding_top = 2131165595;
        public static final int notification_media_narrow_margin = 2131165596;
        public static final int notification_right_icon_size = 2131165597;
        public static final int notification_right_side_padding_top = 2131165598;
        public static final int notification_small_icon_background_padding = 2131165599;
        public static final int notification_small_icon_size_as_large = 2131165600;
        public static final int notification_subtext_size = 2131165601;
        public static final int notification_top_pad = 2131165602;
        public static final int notification_top_pad_large_text = 2131165603;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231828;
        public static final int notification_bg = 2131231829;
        public static final int notification_bg_low = 2131231830;
        public static final int notification_bg_low_normal = 2131231831;
        public static final int notification_bg_low_pressed = 2131231832;
        public static final int notification_bg_normal = 2131231833;
        public static final int notification_bg_normal_pressed = 2131231834;
        public static final int notification_icon_background = 2131231835;
        public static final int notification_template_icon_bg = 2131231836;
        public static final int notification_template_icon_low_bg = 2131231837;
        public static final int notification_tile_bg = 2131231838;
        public static final int notify_panel_notification_icon_bg = 2131231839;
        public static final int tj_dialog_bg = 2131232013;
        public static final int tj_dialog_bottom_bg = 2131232014;
        public static final int tj_dialog_btn_left_selector = 2131232015;
        public static final int tj_dialog_btn_one_selector = 2131232016;
        public static final int tj_dialog_btn_right_selector = 2131232017;
        public static final int tj_view_toast_bg = 2131232018;
        public static final int tj_web_error = 2131232019;
        public static final int tj_web_refresh_bg = 2131232020;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296333;
        public static final int action_divider = 2131296335;
        public static final int action_image = 2131296336;
        public static final int action_text = 2131296342;
        public static final int actions = 2131296343;
        public static final int async = 2131296518;
        public static final int bg = 2131296537;
        public static final int blocking = 2131296541;
        public static final int chronometer = 2131296667;
        public static final int forever = 2131296867;
        public static final int icon = 2131296920;
        public static final int icon_group = 2131296921;
        public static final int info = 2131296969;
        public static final int italic = 2131296979;
        public static final int line1 = 2131297957;
        public static final int line3 = 2131297958;
        public static final int normal = 2131298261;
        public static final int notification_background = 2131298262;
        public static final int notification_main_column = 2131298264;
        public static final int notification_main_column_container = 2131298265;
        public static final int right_icon = 2131298378;
        public static final int right_side = 2131298379;
        public static final int tag_transition_group = 2131298635;
        public static final int text = 2131298645;
        public static final int text2 = 2131298646;
        public static final int time = 2131298689;
        public static final int title = 2131298697;
        public static final int tj_dialog_btn = 2131298706;
        public static final int tj_dialog_btn_left = 2131298707;
        public static final int tj_dialog_btn_right = 2131298708;
        public static final int tj_dialog_content = 2131298709;
        public static final int tj_dialog_title = 2131298710;
        public static final int tj_toast_text = 2131298711;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361813;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493429;
        public static final int notification_action_tombstone = 2131493430;
        public static final int notification_template_custom_big = 2131493437;
        public static final int notification_template_icon_group = 2131493438;
        public static final int notification_template_part_chronometer = 2131493442;
        public static final int notification_template_part_time = 2131493443;
        public static final int tj_dialog_normal = 2131493525;
        public static final int tj_dialog_normal_notitle = 2131493526;
        public static final int tj_dialog_notitle_onebtn = 2131493527;
        public static final int tj_view_toast = 2131493528;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 2131755009;
        public static final int tj_loading = 2131755011;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820614;
        public static final int status_bar_notification_info_overflow = 2131821682;

        private string() {
        }
    }

    public static final class style {
        public static final int NonWifiWarnDialog = 2131886339;
        public static final int TJDialog = 2131886402;
        public static final int TJDialogStyle = 2131886403;
        public static final int TJDialogStyle_Background = 2131886404;
        public static final int TJDialogStyle_Divider = 2131886405;
        public static final int TJDialogStyle_HasTitleContent = 2131886406;
        public static final int TJDialogStyle_LeftBtn = 2131886407;
        public static final int TJDialogStyle_NoTitleContent = 2131886408;
        public static final int TJDialogStyle_OneBtn = 2131886409;
        public static final int TJDialogStyle_OneBtnContainer = 2131886410;
        public static final int TJDialogStyle_RightBtn = 2131886411;
        public static final int TJDialogStyle_Title = 2131886412;
        public static final int TJDialogStyle_TwoBtnContainer = 2131886413;
        public static final int TextAppearance_Compat_Notification = 2131886473;
        public static final int TextAppearance_Compat_Notification_Info = 2131886474;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886476;
        public static final int TextAppearance_Compat_Notification_Time = 2131886479;
        public static final int TextAppearance_Compat_Notification_Title = 2131886481;
        public static final int Widget_Compat_NotificationActionContainer = 2131886720;
        public static final int Widget_Compat_NotificationActionText = 2131886721;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130969017, R.attr.fontWeight, 2130969672};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int tj_file_paths = 2132017179;
        public static final int tj_network_security_config = 2132017180;

        private xml() {
        }
    }

    private R() {
    }
}
