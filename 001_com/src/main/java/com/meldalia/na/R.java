package com.meldalia.na;

public final class R {
    private R() {}

    public static final class attr {
        public static final int gnt_template_type = 2130903275;

        private attr() {}
    }

    public static final class color {
        public static final int gnt_ad_green = 2131034204;

        public static final int gnt_black = 2131034205;

        public static final int gnt_blue = 2131034206;

        public static final int gnt_gray = 2131034207;

        public static final int gnt_green = 2131034208;

        public static final int gnt_headline = 2131034209;

        public static final int gnt_outline = 2131034210;

        public static final int gnt_red = 2131034211;

        public static final int gnt_test_background_color = 2131034212;

        public static final int gnt_test_background_color_2 = 2131034213;

        public static final int gnt_white = 2131034214;

        private color() {}
    }

    public static final class dimen {
        public static final int gnt_ad_indicator_bar_height = 2131099749;

        public static final int gnt_ad_indicator_bottom_margin = 2131099750;

        public static final int gnt_ad_indicator_height = 2131099751;

        public static final int gnt_ad_indicator_text_size = 2131099752;

        public static final int gnt_ad_indicator_top_margin = 2131099753;

        public static final int gnt_ad_indicator_width = 2131099754;

        public static final int gnt_default_margin = 2131099755;

        public static final int gnt_media_view_weight = 2131099756;

        public static final int gnt_medium_cta_button_height = 2131099757;

        public static final int gnt_medium_template_bottom_weight = 2131099758;

        public static final int gnt_medium_template_top_weight = 2131099759;

        public static final int gnt_no_margin = 2131099760;

        public static final int gnt_no_size = 2131099761;

        public static final int gnt_small_cta_button_height = 2131099762;

        public static final int gnt_small_margin = 2131099763;

        public static final int gnt_text_row_weight = 2131099764;

        public static final int gnt_text_size_large = 2131099765;

        public static final int gnt_text_size_small = 2131099766;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ad_badge = 2131165281;

        public static final int ad_badge_v2 = 2131165282;

        public static final int bg_circle = 2131165335;

        public static final int bg_cta_button = 2131165336;

        public static final int btn_round_blue = 2131165345;

        public static final int btn_round_bna_background = 2131165346;

        public static final int btn_round_cla_background = 2131165347;

        public static final int btn_round_gray = 2131165348;

        public static final int btn_round_white = 2131165349;

        public static final int btn_round_yellow = 2131165350;

        public static final int circle_stroke = 2131165351;

        public static final int fw = 2131165371;

        public static final int fw2 = 2131165372;

        public static final int gnt_outline_shape = 2131165373;

        public static final int gnt_rounded_corners_shape = 2131165374;

        public static final int icon_circle = 2131165409;

        public static final int icon_close = 2131165410;

        public static final int rounded_corner = 2131165583;

        public static final int x = 2131165691;

        private drawable() {}
    }

    public static final class id {
        public static final int ad_body = 2131230789;

        public static final int ad_headline = 2131230792;

        public static final int ad_icon = 2131230793;

        public static final int ad_notification_view = 2131230794;

        public static final int b1 = 2131230834;

        public static final int background = 2131230835;

        public static final int body = 2131230846;

        public static final int bottom = 2131230848;

        public static final int button = 2131230858;

        public static final int button_close = 2131230860;

        public static final int button_cta = 2131230861;

        public static final int close = 2131230874;

        public static final int constraintLayout = 2131230879;

        public static final int constraintLayout2 = 2131230880;

        public static final int constraintLayout3 = 2131230881;

        public static final int content = 2131230883;

        public static final int countdown = 2131230888;

        public static final int countdown_text = 2131230889;

        public static final int cta = 2131230890;

        public static final int cta_zone = 2131230892;

        public static final int forward = 2131230930;

        public static final int frameLayout = 2131230932;

        public static final int frameLayout2 = 2131230933;

        public static final int frameLayout3 = 2131230934;

        public static final int frame_2 = 2131230935;

        public static final int frame_button_close = 2131230936;

        public static final int frame_close = 2131230937;

        public static final int frame_countdown = 2131230938;

        public static final int headline = 2131230947;

        public static final int icon = 2131230994;

        public static final int image_circle = 2131231004;

        public static final int image_close = 2131231005;

        public static final int left = 2131231021;

        public static final int linear = 2131231026;

        public static final int media_view = 2131231219;

        public static final int media_zone = 2131231221;

        public static final int middle = 2131231223;

        public static final int native_ad_view = 2131231230;

        public static final int primary = 2131231269;

        public static final int rating_bar = 2131231273;

        public static final int right = 2131231281;

        public static final int row_two = 2131231284;

        public static final int secondary = 2131231301;

        public static final int skip = 2131231312;

        public static final int sub_zone_1 = 2131231336;

        public static final int sub_zone_2 = 2131231337;

        public static final int top = 2131231372;

        public static final int x = 2131231399;

        private id() {}
    }

    public static final class layout {
        public static final int close_button_view = 2131427361;

        public static final int close_button_view_black_background = 2131427362;

        public static final int gnt_cla_landscape_view = 2131427366;

        public static final int gnt_fsa_landscape_view = 2131427367;

        public static final int gnt_fsa_portrait_view = 2131427368;

        public static final int gnt_small_template_view = 2131427370;

        public static final int gtn_bna_no_media_view = 2131427371;

        public static final int gtn_fsa_portrait_view = 2131427372;

        public static final int layout_native_bna_simple = 2131427387;

        public static final int layout_native_bna_simple_transparent = 2131427388;

        public static final int layout_native_cla_portrait = 2131427389;

        public static final int layout_native_cla_portrait_half = 2131427390;

        public static final int layout_native_cla_portrait_v1 = 2131427391;

        public static final int layout_native_cla_portrait_v2 = 2131427392;

        public static final int layout_native_fsa_landscape = 2131427393;

        public static final int layout_native_fsa_landscape_sub_v1 = 2131427394;

        public static final int layout_native_fsa_landscape_sub_v2 = 2131427395;

        public static final int layout_native_fsa_portrait = 2131427396;

        public static final int layout_native_fsa_portrait_v = 2131427397;

        public static final int layout_native_fsa_portrait_v2 = 2131427398;

        public static final int native_ad_layout = 2131427466;

        public static final int native_banner_spy = 2131427469;

        private layout() {}
    }

    public static final class styleable {
        public static final int[] TemplateView = {
                2130903275
            };

        public static final int TemplateView_gnt_template_type = 0;

        private styleable() {}
    }
}
