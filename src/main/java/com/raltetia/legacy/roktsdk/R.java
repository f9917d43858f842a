package com.raltetia.legacy.roktsdk;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int rokt_offer_fade_in = 2130772031;

        public static int rokt_offer_fade_out = 2130772032;

        private anim() {
        }
    }

    public static final class attr {

        public static int addHorizontalMargins = 2130968620;

        public static int additionalHorizontalMargin = 2130968621;

        private attr() {
        }
    }

    public static final class color {

        public static int rokt_black = 2131100742;

        public static int rokt_browser_lock_icon = 2131100743;

        public static int rokt_browser_progress = 2131100744;

        public static int rokt_browser_title = 2131100745;

        public static int rokt_browser_url = 2131100746;

        public static int rokt_default_background_colour_dark_mode = 2131100747;

        public static int rokt_default_background_colour_light_mode = 2131100748;

        public static int rokt_footer_separator_color = 2131100749;

        public static int rokt_white = 2131100750;

        private color() {
        }
    }

    public static final class dimen {

        public static int rokt_bottom_action_button_height = 2131166248;

        public static int rokt_browser_title_text_size = 2131166249;

        public static int rokt_browser_url_text_size = 2131166250;

        public static int rokt_dots_progressbar_size = 2131166251;

        public static int rokt_footer_vertical_separator_thickness = 2131166252;

        public static int rokt_footer_vertical_separator_thickness_embedded = 2131166253;

        public static int rokt_lock_icon_height = 2131166254;

        public static int rokt_lock_icon_width = 2131166255;

        public static int rokt_material_default_margin = 2131166256;

        public static int rokt_material_default_margin_big = 2131166257;

        public static int rokt_material_default_margin_double = 2131166258;

        public static int rokt_material_default_margin_half = 2131166259;

        public static int rokt_material_default_margin_huge = 2131166260;

        public static int rokt_material_default_margin_small = 2131166261;

        public static int rokt_material_default_margin_triple = 2131166262;

        public static int rokt_menu_item_text_size = 2131166263;

        public static int rokt_offer_image_size = 2131166264;

        public static int rokt_offer_tc_pp_button_max_width = 2131166265;

        public static int rokt_offer_tc_pp_buttons_margin = 2131166266;

        public static int rokt_popup_menu_min_width = 2131166267;

        public static int rokt_progressbar_height = 2131166268;

        public static int rokt_widget_close_button_circle_margin = 2131166269;

        public static int rokt_widget_close_button_padding = 2131166270;

        public static int rokt_widget_close_button_thin_padding = 2131166271;

        public static int rokt_widget_close_button_width_height = 2131166272;

        public static int rokt_widget_toolbar_text_margin_start = 2131166273;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int rokt_background_popop_dark_mode = 2131233637;

        public static int rokt_background_popup_light_mode = 2131233638;

        public static int rokt_ic_back = 2131233639;

        public static int rokt_ic_circle_background = 2131233640;

        public static int rokt_ic_clear = 2131233641;

        public static int rokt_ic_close = 2131233642;

        public static int rokt_ic_close_thin = 2131233643;

        public static int rokt_ic_forward = 2131233644;

        public static int rokt_ic_lock = 2131233645;

        public static int rokt_ic_more = 2131233646;

        public static int rokt_ic_refresh = 2131233647;

        private drawable() {
        }
    }

    public static final class id {

        public static int after_offer = 2131361905;

        public static int close = 2131362118;

        public static int confirmation_message = 2131362229;

        public static int creative_layout = 2131362271;

        public static int disclaimer = 2131362319;

        public static int dotsProgressBar = 2131362344;

        public static int end_message_body = 2131362390;

        public static int end_message_container = 2131362391;

        public static int end_message_title = 2131362392;

        public static int footerView = 2131362457;

        public static int footerViewContainer = 2131362458;

        public static int footer_vertical_separator = 2131362459;

        public static int imgCloseButtonBackground = 2131362566;

        public static int lightBoxParent = 2131362712;

        public static int lowerProgressBar = 2131362751;

        public static int navigate_button = 2131362878;

        public static int navigate_button_vertical_separator = 2131362879;

        public static int negative_button = 2131362887;

        public static int offerContainer = 2131362916;

        public static int offer_button_layout = 2131362920;

        public static int offer_content = 2131362921;

        public static int offer_image = 2131362922;

        public static int offer_title = 2131362923;

        public static int offers_container = 2131362927;

        public static int parentLayout = 2131362978;

        public static int partner_privacy_policy = 2131362984;

        public static int placementTitle = 2131363006;

        public static int positive_button = 2131363014;

        public static int pre_offer = 2131363016;

        public static int rokt_privacy_policy = 2131363088;

        public static int titleImageBarrier = 2131363345;

        public static int title_separator = 2131363349;

        public static int toolbar = 2131363354;

        public static int toolbarCloseButtonContainer = 2131363355;

        public static int toolbarContainer = 2131363356;

        public static int toolbarTitle = 2131363358;

        public static int widgetParent = 2131363527;

        private id() {
        }
    }

    public static final class layout {

        public static int rokt_ac_lightbox = 2131558695;

        public static int rokt_ac_widget = 2131558696;

        public static int rokt_v_buttons_horizontal_negative_left = 2131558697;

        public static int rokt_v_buttons_horizontal_positive_left = 2131558698;

        public static int rokt_v_buttons_single = 2131558699;

        public static int rokt_v_buttons_vertical_negative_top = 2131558700;

        public static int rokt_v_buttons_vertical_positive_top = 2131558701;

        public static int rokt_v_creative_title_bottom_embedded_offer = 2131558702;

        public static int rokt_v_creative_title_bottom_offer = 2131558703;

        public static int rokt_v_creative_title_end_offer = 2131558704;

        public static int rokt_v_creative_title_start_offer = 2131558705;

        public static int rokt_v_embedded_container = 2131558706;

        public static int rokt_v_embedded_end_message = 2131558707;

        public static int rokt_v_embedded_offer = 2131558708;

        public static int rokt_v_footer = 2131558709;

        public static int rokt_v_fullscreen_offer = 2131558710;

        private layout() {
        }
    }

    public static final class string {

        public static int rokt_copy_link = 2132020791;

        public static int rokt_description_menu_button_refresh = 2132020792;

        public static int rokt_err_init_failed = 2132020793;

        public static int rokt_err_init_failed_font = 2132020794;

        public static int rokt_err_init_not_completed = 2132020795;

        public static int rokt_err_network_failure = 2132020796;

        public static int rokt_err_no_matching_placeholder = 2132020797;

        public static int rokt_err_no_offers = 2132020798;

        public static int rokt_err_no_widget = 2132020799;

        public static int rokt_err_placement_not_closed = 2132020800;

        public static int rokt_err_request_timeout = 2132020801;

        public static int rokt_loading = 2132020802;

        public static int rokt_menu_back = 2132020803;

        public static int rokt_menu_browser = 2132020804;

        public static int rokt_menu_copy = 2132020805;

        public static int rokt_menu_forward = 2132020806;

        public static int rokt_menu_refresh = 2132020807;

        public static int rokt_menu_share = 2132020808;

        public static int rokt_open_in_browser = 2132020809;

        public static int rokt_share = 2132020810;

        public static int rokt_text_loading = 2132020811;

        private string() {
        }
    }

    public static final class style {

        public static int Theme_RoktSdk = 2132084037;

        public static int Theme_RoktSdk_LightBox = 2132084038;

        private style() {
        }
    }

    public static final class styleable {

        public static int OfferButtonLayoutView_addHorizontalMargins = 0;

        public static int OfferButtonLayoutView_additionalHorizontalMargin = 1;

        public static int[] OfferButtonLayoutView = {2130968620, 2130968621};

        private styleable() {
        }
    }
}
