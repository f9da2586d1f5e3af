package locationprovider.davidserrano.com.locationprovider2;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f0300f7;
        public static final int fontProviderAuthority = 0x7f0300f9;
        public static final int fontProviderCerts = 0x7f0300fa;
        public static final int fontProviderFetchStrategy = 0x7f0300fb;
        public static final int fontProviderFetchTimeout = 0x7f0300fc;
        public static final int fontProviderPackage = 0x7f0300fd;
        public static final int fontProviderQuery = 0x7f0300fe;
        public static final int fontStyle = 0x7f0300ff;
        public static final int fontWeight = 0x7f030101;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050077;
        public static final int notification_icon_bg_color = 0x7f050078;
        public static final int ripple_material_light = 0x7f050085;
        public static final int secondary_text_default_material_light = 0x7f050087;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060050;
        public static final int compat_button_inset_vertical_material = 0x7f060051;
        public static final int compat_button_padding_horizontal_material = 0x7f060052;
        public static final int compat_button_padding_vertical_material = 0x7f060053;
        public static final int compat_control_corner_material = 0x7f060054;
        public static final int notification_action_icon_size = 0x7f0600cb;
        public static final int notification_action_text_size = 0x7f0600cc;
        public static final int notification_big_circle_margin = 0x7f0600cd;
        public static final int notification_content_margin_start = 0x7f0600ce;
        public static final int notification_large_icon_height = 0x7f0600cf;
        public static final int notification_large_icon_width = 0x7f0600d0;
        public static final int notification_main_column_padding_top = 0x7f0600d1;
        public static final int notification_media_narrow_margin = 0x7f0600d2;
        public static final int notification_right_icon_size = 0x7f0600d3;
        public static final int notification_right_side_padding_top = 0x7f0600d4;
        public static final int notification_small_icon_background_padding = 0x7f0600d5;
        public static final int notification_small_icon_size_as_large = 0x7f0600d6;
        public static final int notification_subtext_size = 0x7f0600d7;
        public static final int notification_top_pad = 0x7f0600d8;
        public static final int notification_top_pad_large_text = 0x7f0600d9;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700b7;
        public static final int notification_bg = 0x7f0700b8;
        public static final int notification_bg_low = 0x7f0700b9;
        public static final int notification_bg_low_normal = 0x7f0700ba;
        public static final int notification_bg_low_pressed = 0x7f0700bb;
        public static final int notification_bg_normal = 0x7f0700bc;
        public static final int notification_bg_normal_pressed = 0x7f0700bd;
        public static final int notification_icon_background = 0x7f0700be;
        public static final int notification_template_icon_bg = 0x7f0700bf;
        public static final int notification_template_icon_low_bg = 0x7f0700c0;
        public static final int notification_tile_bg = 0x7f0700c1;
        public static final int notify_panel_notification_icon_bg = 0x7f0700c2;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f080031;
        public static final int action_divider = 0x7f080033;
        public static final int action_image = 0x7f080034;
        public static final int action_text = 0x7f08003a;
        public static final int actions = 0x7f08003b;
        public static final int async = 0x7f08005d;
        public static final int blocking = 0x7f080063;
        public static final int chronometer = 0x7f080084;
        public static final int forever = 0x7f0800bc;
        public static final int icon = 0x7f0800c6;
        public static final int icon_group = 0x7f0800c8;
        public static final int info = 0x7f0800cd;
        public static final int italic = 0x7f0800cf;
        public static final int line1 = 0x7f080106;
        public static final int line3 = 0x7f080107;
        public static final int normal = 0x7f080128;
        public static final int notification_background = 0x7f080129;
        public static final int notification_main_column = 0x7f08012a;
        public static final int notification_main_column_container = 0x7f08012b;
        public static final int right_icon = 0x7f080152;
        public static final int right_side = 0x7f080153;
        public static final int text = 0x7f08019e;
        public static final int text2 = 0x7f0801a0;
        public static final int time = 0x7f0801aa;
        public static final int title = 0x7f0801ad;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f09000f;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0048;
        public static final int notification_action_tombstone = 0x7f0b0049;
        public static final int notification_template_custom_big = 0x7f0b004a;
        public static final int notification_template_icon_group = 0x7f0b004b;
        public static final int notification_template_part_chronometer = 0x7f0b004c;
        public static final int notification_template_part_time = 0x7f0b004d;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e002a;
        public static final int status_bar_notification_info_overflow = 0x7f0e0060;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f0121;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0122;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0123;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0124;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0125;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01cd;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01ce;

        private style() {
        }
    }

    public static final class styleable {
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
        public static final int[] FontFamily = {
                0x7f0300f9, 0x7f0300fa, 0x7f0300fb, 0x7f0300fc,
                0x7f0300fd, 0x7f0300fe
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0300f7, 0x7f0300ff, 0x7f030100,
                0x7f030101, 0x7f030247
        };

        private styleable() {
        }
    }
}
