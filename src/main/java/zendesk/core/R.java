package zendesk.core;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int alpha = 2130968637;

    public static int font = 2130969199;

    public static int fontProviderAuthority = 2130969201;

    public static int fontProviderCerts = 2130969202;

    public static int fontProviderFetchStrategy = 2130969204;

    public static int fontProviderFetchTimeout = 2130969205;

    public static int fontProviderPackage = 2130969206;

    public static int fontProviderQuery = 2130969207;

    public static int fontStyle = 2130969209;

    public static int fontVariationSettings = 2130969210;

    public static int fontWeight = 2130969211;

    public static int ttcIndex = 2130970763;

    private attr() {
    }
  }

  public static final class color {
    public static int notification_action_color_filter = 2131100681;

    public static int notification_icon_bg_color = 2131100682;

    public static int ripple_material_light = 2131100741;

    public static int secondary_text_default_material_light = 2131100803;

    private color() {
    }
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131165386;

    public static int compat_button_inset_vertical_material = 2131165387;

    public static int compat_button_padding_horizontal_material = 2131165388;

    public static int compat_button_padding_vertical_material = 2131165389;

    public static int compat_control_corner_material = 2131165390;

    public static int compat_notification_large_icon_max_height = 2131165391;

    public static int compat_notification_large_icon_max_width = 2131165392;

    public static int notification_action_icon_size = 2131166217;

    public static int notification_action_text_size = 2131166218;

    public static int notification_big_circle_margin = 2131166219;

    public static int notification_content_margin_start = 2131166220;

    public static int notification_large_icon_height = 2131166221;

    public static int notification_large_icon_width = 2131166222;

    public static int notification_main_column_padding_top = 2131166223;

    public static int notification_media_narrow_margin = 2131166224;

    public static int notification_right_icon_size = 2131166225;

    public static int notification_right_side_padding_top = 2131166226;

    public static int notification_small_icon_background_padding = 2131166227;

    public static int notification_small_icon_size_as_large = 2131166228;

    public static int notification_subtext_size = 2131166229;

    public static int notification_top_pad = 2131166230;

    public static int notification_top_pad_large_text = 2131166231;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int notification_action_background = 2131233519;

    public static int notification_bg = 2131233520;

    public static int notification_bg_low = 2131233521;

    public static int notification_bg_low_normal = 2131233522;

    public static int notification_bg_low_pressed = 2131233523;

    public static int notification_bg_normal = 2131233524;

    public static int notification_bg_normal_pressed = 2131233525;

    public static int notification_icon_background = 2131233526;

    public static int notification_template_icon_bg = 2131233528;

    public static int notification_template_icon_low_bg = 2131233529;

    public static int notification_tile_bg = 2131233530;

    public static int notify_panel_notification_icon_bg = 2131233531;

    private drawable() {
    }
  }

  public static final class id_2 {
    public static int action_container = 2131361854;

    public static int action_divider = 2131361859;

    public static int action_image = 2131361865;

    public static int action_text = 2131361884;

    public static int actions = 2131361885;

    public static int async = 2131361964;

    public static int blocking = 2131362000;

    public static int chronometer = 2131362110;

    public static int forever = 2131362460;

    public static int icon = 2131362539;

    public static int icon_group = 2131362547;

    public static int info = 2131362571;

    public static int italic = 2131362587;

    public static int line1 = 2131362719;

    public static int line3 = 2131362721;

    public static int normal = 2131362901;

    public static int notification_background = 2131362907;

    public static int notification_main_column = 2131362908;

    public static int notification_main_column_container = 2131362909;

    public static int right_icon = 2131363086;

    public static int right_side = 2131363087;

    public static int tag_transition_group = 2131363270;

    public static int tag_unhandled_key_event_manager = 2131363271;

    public static int tag_unhandled_key_listeners = 2131363272;

    public static int text = 2131363285;

    public static int text2 = 2131363286;

    public static int time = 2131363338;

    public static int title = 2131363341;

    private id_2() {
    }
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131427427;

    private integer() {
    }
  }

  public static final class layout {
    public static int notification_action = 2131558660;

    public static int notification_action_tombstone = 2131558661;

    public static int notification_template_custom_big = 2131558668;

    public static int notification_template_icon_group = 2131558669;

    public static int notification_template_part_chronometer = 2131558673;

    public static int notification_template_part_time = 2131558674;

    private layout() {
    }
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2132021276;

    private string() {
    }
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2132083806;

    public static int TextAppearance_Compat_Notification_Info = 2132083807;

    public static int TextAppearance_Compat_Notification_Line2 = 2132083809;

    public static int TextAppearance_Compat_Notification_Time = 2132083812;

    public static int TextAppearance_Compat_Notification_Title = 2132083814;

    public static int Widget_Compat_NotificationActionContainer = 2132084272;

    public static int Widget_Compat_NotificationActionText = 2132084273;

    private style() {
    }
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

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

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    public static int[] ColorStateListItem = new int[] {
      16843173, 16843551, 16844359, 2130968637,
      2130969599
      };

    public static int[] FontFamily = new int[] {
      2130969201, 2130969202, 2130969203, 2130969204,
      2130969205, 2130969206, 2130969207, 2130969208
      };

    public static int[] FontFamilyFont = new int[] {
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130969199, 2130969209, 2130969210,
      2130969211, 2130970763
      };

    public static int[] GradientColor = new int[] {
      16843165, 16843166, 16843169, 16843170,
      16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
      };

    public static int[] GradientColorItem = new int[] {
      16843173, 16844052
      };

    private styleable() {
    }
  }

  public static final class xml {
    public static int zendesk_user_attachments = 2132213771;

    private xml() {
    }
  }
}
