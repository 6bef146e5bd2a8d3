package com.tornetor.water.android;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int circleCrop = 2130771973;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099648;
        public static final int common_signin_btn_dark_text_default = 2131099649;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_dark_text_pressed = 2131099652;
        public static final int common_signin_btn_default_background = 2131099653;
        public static final int common_signin_btn_light_text_default = 2131099654;
        public static final int common_signin_btn_light_text_disabled = 2131099655;
        public static final int common_signin_btn_light_text_focused = 2131099656;
        public static final int common_signin_btn_light_text_pressed = 2131099657;
        public static final int common_signin_btn_text_dark = 2131099658;
        public static final int common_signin_btn_text_light = 2131099659;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }


    public static final class drawable {
        public static final int ic_launcher = 2130837504;
    }

    public static final class id {
        public static final int adjust_height = 2131230720;
        public static final int adjust_width = 2131230721;
        public static final int none = 2131230722;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int activity_error = 2130903040;
    }

    public static final class raw {
        public static final int gtm_analytics = 2130903040;
    }

    public static final class string {
        public static final int accept = 2130968582;
        public static final int app_name = 2130968583;
        public static final int auth_google_play_services_client_facebook_display_name = 2130968584;
        public static final int auth_google_play_services_client_google_display_name = 2130968585;
        public static final int common_google_play_services_unknown_issue = 2130968576;
        public static final int create_calendar_message = 2130968586;
        public static final int create_calendar_title = 2130968587;
        public static final int decline = 2130968588;
        public static final int rate_dialog_cancel = 2130968577;
        public static final int rate_dialog_message = 2130968578;
        public static final int rate_dialog_no = 2130968579;
        public static final int rate_dialog_ok = 2130968580;
        public static final int rate_dialog_title = 2130968581;
        public static final int store_picture_message = 2130968589;
        public static final int store_picture_title = 2130968590;
    }

    public static final class style {
        public static final int CustomButtonBarButtonStyle = 2131034112;
        public static final int CustomButtonBarStyle = 2131034113;
        public static final int CustomLollipopDialogStyle = 2131034114;
        public static final int GdxTheme = 2131034115;
        public static final int Theme_IAPTheme = 2131034116;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
