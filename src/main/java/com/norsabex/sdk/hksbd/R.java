package com.norsabex.sdk.hksbd;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int ssbd_slide_in_left = 2130772000;
        public static int ssbd_slide_in_right = 2130772001;
        public static int ssbd_slide_out_left = 2130772002;
        public static int ssbd_slide_out_right = 2130772003;
    }

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int purple_200 = 2131034314;
        public static int purple_500 = 2131034315;
        public static int purple_700 = 2131034316;
        public static int ssbd_theme = 2131034324;
        public static int teal_200 = 2131034331;
        public static int teal_700 = 2131034332;
        public static int white = 2131034337;
    }

    public static final class drawable {
        private drawable() {}

        public static int default_webview_icon = 2131165299;
        public static int ic_back_black = 2131165311;
        public static int ic_back_white = 2131165312;
        public static int ic_flashlight_off = 2131165314;
        public static int ic_flashlight_on = 2131165315;
        public static int ic_launcher_background = 2131165317;
        public static int ic_launcher_foreground = 2131165318;
        public static int nfc_reader_bg = 2131165343;
        public static int nfc_reader_failure = 2131165344;
        public static int nfc_reader_success = 2131165345;
        public static int nfc_reader_tips = 2131165346;
        public static int nfc_reader_tv_bg = 2131165347;
        public static int scan_barcode_tips = 2131165360;
        public static int scan_line = 2131165361;
        public static int scan_qrcode_tips = 2131165362;
        public static int scan_tips_bg = 2131165363;
        public static int ssbd_close = 2131165365;
        public static int ssbd_curve_shape = 2131165366;
        public static int ssbd_error_warning = 2131165367;
        public static int ssbd_error_warnings = 2131165368;
        public static int ssbd_flashlight_off = 2131165369;
        public static int ssbd_flashlight_on = 2131165370;
        public static int ssbd_green_border = 2131165371;
        public static int ssbd_green_tick = 2131165372;
        public static int ssbd_header_chs = 2131165373;
        public static int ssbd_header_cht = 2131165374;
        public static int ssbd_header_eng = 2131165375;
        public static int ssbd_mrz_opacity = 2131165376;
        public static int ssbd_progress_1 = 2131165377;
        public static int ssbd_progress_2 = 2131165378;
        public static int ssbd_reading_icon = 2131165379;
        public static int ssbd_shadow = 2131165380;
        public static int ssbd_tick_success = 2131165381;
        public static int ssbd_white_border = 2131165382;
    }

    public static final class id {
        private id() {}

        public static int SCROLLER_ID = 2131230727;
        public static int aa_header_1 = 2131230735;
        public static int backBtn = 2131230805;
        public static int bottomView = 2131230812;
        public static int camera_source_preview = 2131230815;
        public static int closeBtn = 2131230836;
        public static int container = 2131230840;
        public static int default_view = 2131230856;
        public static int dialog_button = 2131230863;
        public static int dialog_image = 2131230864;
        public static int dialog_text_bottom = 2131230865;
        public static int dialog_text_top = 2131230866;
        public static int dialog_title = 2131230867;
        public static int focus_green = 2131230911;
        public static int focus_segment = 2131230912;
        public static int fragmentRetrieveTravelDocument = 2131230914;
        public static int fragmentSacnMRZContainerView = 2131230915;
        public static int graphics_overlay = 2131230922;
        public static int greenBorder = 2131230923;
        public static int green_tick = 2131230924;
        public static int htmlView = 2131230934;
        public static int iv_tips = 2131230950;
        public static int leaveText = 2131230957;
        public static int loading = 2131230966;
        public static int mainLayout = 2131230968;
        public static int mrz_opacity = 2131230999;
        public static int my_toolbar = 2131231024;
        public static int overlay = 2131231037;
        public static int previewView = 2131231053;
        public static int progress_bar_1 = 2131231054;
        public static int progress_bar_2 = 2131231055;
        public static int readChipAnimationView = 2131231060;
        public static int readChipBtn = 2131231061;
        public static int read_desc = 2131231062;
        public static int read_header = 2131231063;
        public static int read_header_text = 2131231064;
        public static int request = 2131231066;
        public static int retryText = 2131231068;
        public static int scanFrame = 2131231081;
        public static int scanMRZAnimationView = 2131231082;
        public static int scan_desc = 2131231083;
        public static int scan_header = 2131231084;
        public static int scan_header_text = 2131231085;
        public static int scan_segment = 2131231086;
        public static int startBtn = 2131231131;
        public static int title = 2131231176;
        public static int titleBar = 2131231177;
        public static int tncBtn = 2131231180;
        public static int topBar = 2131231183;
        public static int tvImgLabel = 2131231194;
        public static int tvTips = 2131231195;
        public static int tv_cancel = 2131231196;
        public static int tv_loading = 2131231197;
        public static int tv_tips = 2131231198;
        public static int tv_title = 2131231199;
        public static int uo_dialog_2_button_layout = 2131231203;
        public static int uo_dialog_button = 2131231204;
        public static int uo_dialog_button_1 = 2131231205;
        public static int uo_dialog_button_2 = 2131231206;
        public static int uo_dialog_text = 2131231207;
        public static int uo_dialog_title = 2131231208;
        public static int webview = 2131231218;
    }

    public static final class layout {
        private layout() {}

        public static int activity_barcode_scan = 2131427356;
        public static int activity_hksbd = 2131427357;
        public static int activity_nfc_reader = 2131427358;
        public static int activity_qrcode_scan = 2131427359;
        public static int activity_web_container = 2131427360;
        public static int ssbd_activity_retrieve_travel_document = 2131427428;
        public static int ssbd_bottom_sheet_dialog = 2131427429;
        public static int ssbd_custom_action_bar = 2131427430;
        public static int ssbd_fragment_camera_x = 2131427431;
        public static int ssbd_fragment_intro_scan = 2131427432;
        public static int ssbd_fragment_read_t_d_chip = 2131427433;
        public static int ssbd_fragment_scan_mrz_nec_fragment = 2131427434;
        public static int ssbd_fragment_scan_mrz_td = 2131427435;
        public static int ssbd_sdk_dialog = 2131427436;
        public static int ssbd_sdk_loading = 2131427437;
        public static int ssbd_uo_dialog = 2131427438;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492868;
    }

    public static final class raw {
        private raw() {}

        public static int ssbd_svg_loading = 2131623936;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131689501;
        public static int barcode_img_label = 2131689504;
        public static int barcode_tips = 2131689505;
        public static int barcode_title = 2131689506;
        public static int qrcode_tips = 2131689605;
        public static int qrcode_title = 2131689606;
        public static int webview_loading_message = 2131689609;
    }

    public static final class style {
        private style() {}

        public static int Theme_UmeSBDAndroid_Base = 2131755472;
        public static int Theme_UmeSBDAndroid_FullScreen = 2131755473;
        public static int Theme_UmeSBDAndroid_General = 2131755474;
        public static int Theme_UmeSBDAndroid_Original = 2131755475;
        public static int Theme_UmeSBDAndroid_TransparentActivity = 2131755476;
        public static int Theme_UmeSBDAndroid_White = 2131755477;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2131886082;
    }
}
