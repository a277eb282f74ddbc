package com.android.unitylib;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ad_atrribution = 2131099744;
        public static final int star = 2131100029;

        private drawable() {}
    }

    public static final class id {
        public static final int ad_options_view = 2131165256;
        public static final int advertiser_textView = 2131165262;
        public static final int body_text_view = 2131165306;
        public static final int button_cta = 2131165318;
        public static final int cta_button = 2131165341;
        public static final int icon_image_view = 2131165433;
        public static final int image_ad_adtribution = 2131165440;
        public static final int image_icon = 2131165441;
        public static final int media_view_container = 2131165655;
        public static final int native_body = 2131165667;
        public static final int native_cta = 2131165670;
        public static final int native_icon = 2131165671;
        public static final int native_root = 2131165673;
        public static final int native_title = 2131165674;
        public static final int star_rating_view = 2131165757;
        public static final int text_advertiser = 2131165789;
        public static final int text_body = 2131165790;
        public static final int text_rating = 2131165791;
        public static final int text_title = 2131165792;
        public static final int title_text_view = 2131165797;
        public static final int view_ad_options = 2131165810;
        public static final int view_media = 2131165811;
        public static final int viewgroup_star_rating = 2131165817;

        private id() {}
    }

    public static final class layout {
        public static final int native_ad_layout = 2131361909;
        public static final int native_ad_layout_full = 2131361910;
        public static final int native_ad_layout_test = 2131361911;

        private layout() {}
    }
}
