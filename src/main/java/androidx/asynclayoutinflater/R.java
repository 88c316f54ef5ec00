package androidx.asynclayoutinflater;

public final class R {

    public static final class attr {
        public static int alpha = 2130968639;
        public static int font = 2130969164;
        public static int fontProviderAuthority = 2130969166;
        public static int fontProviderCerts = 2130969167;
        public static int fontProviderFetchStrategy = 2130969169;
        public static int fontProviderFetchTimeout = 2130969170;
        public static int fontProviderPackage = 2130969171;
        public static int fontProviderQuery = 2130969172;
        public static int fontStyle = 2130969174;
        public static int fontVariationSettings = 2130969175;
        public static int fontWeight = 2130969176;
        public static int ttcIndex = 2130970016;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100462;
        public static int notification_icon_bg_color = 2131100463;
        public static int ripple_material_light = 2131100488;
        public static int secondary_text_default_material_light = 2131100491;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165313;
        public static int compat_button_inset_vertical_material = 2131165314;
        public static int compat_button_padding_horizontal_material = 2131165315;
        public static int compat_button_padding_vertical_material = 2131165316;
        public static int compat_control_corner_material = 2131165317;
        public static int compat_notification_large_icon_max_height = 2131165318;
        public static int compat_notification_large_icon_max_width = 2131165319;
        public static int notification_action_icon_size = 2131166063;
        public static int notification_action_text_size = 2131166064;
        public static int notification_big_circle_margin = 2131166065;
        public static int notification_content_margin_start = 2131166066;
        public static int notification_large_icon_height = 2131166067;
        public static int notification_large_icon_width = 2131166068;
        public static int notification_main_column_padding_top = 2131166069;
        public static int notification_media_narrow_margin = 2131166070;
        public static int notification_right_icon_size = 2131166071;
        public static int notification_right_side_padding_top = 2131166072;
        public static int notification_small_icon_background_padding = 2131166073;
        public static int notification_small_icon_size_as_large = 2131166074;
        public static int notification_subtext_size = 2131166075;
        public static int notification_top_pad = 2131166076;
        public static int notification_top_pad_large_text = 2131166077;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231219;
        public static int notification_bg = 2131231220;
        public static int notification_bg_low = 2131231221;
        public static int notification_bg_low_normal = 2131231222;
        public static int notification_bg_low_pressed = 2131231223;
        public static int notification_bg_normal = 2131231224;
        public static int notification_bg_normal_pressed = 2131231225;
        public static int notification_icon_background = 2131231226;
        public static int notification_template_icon_bg = 2131231228;
        public static int notification_template_icon_low_bg = 2131231229;
        public static int notification_tile_bg = 2131231230;
        public static int notify_panel_notification_icon_bg = 2131231231;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361862;
        public static int action_divider = 2131361864;
        public static int action_image = 2131361865;
        public static int action_text = 2131361871;
        public static int actions = 2131361872;
        public static int async = 2131361895;
        public static int blocking = 2131361921;
        public static int chronometer = 2131361986;
        public static int forever = 2131362222;
        public static int icon = 2131362258;
        public static int icon_group = 2131362259;
        public static int info = 2131362279;
        public static int italic = 2131362286;
        public static int line1 = 2131362305;
        public static int line3 = 2131362306;
        public static int normal = 2131362395;
        public static int notification_background = 2131362397;
        public static int notification_main_column = 2131362398;
        public static int notification_main_column_container = 2131362399;
        public static int right_icon = 2131362490;
        public static int right_side = 2131362491;
        public static int tag_transition_group = 2131362606;
        public static int tag_unhandled_key_event_manager = 2131362607;
        public static int tag_unhandled_key_listeners = 2131362608;
        public static int text = 2131362612;
        public static int text2 = 2131362613;
        public static int time = 2131362731;
        public static int title = 2131362732;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427399;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558602;
        public static int notification_action_tombstone = 2131558603;
        public static int notification_template_custom_big = 2131558610;
        public static int notification_template_icon_group = 2131558611;
        public static int notification_template_part_chronometer = 2131558615;
        public static int notification_template_part_time = 2131558616;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131886758;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131952405;
        public static int TextAppearance_Compat_Notification_Info = 2131952406;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952408;
        public static int TextAppearance_Compat_Notification_Time = 2131952411;
        public static int TextAppearance_Compat_Notification_Title = 2131952413;
        public static int Widget_Compat_NotificationActionContainer = 2131952843;
        public static int Widget_Compat_NotificationActionText = 2131952844;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968639, 2130969294};
        public static int[] FontFamily = {2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};
        public static int[] FontFamilyFont = new int[0];
        public static int[] GradientColor = new int[0];
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    private R() {
    }
}
