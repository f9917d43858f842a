/*
 * Holds named int identifiers as non-final public static fields, so any code may overwrite them.
 * Values increase with the alphabetical order of the names.
 */
package app.resources7;

public final class DimenRes {
  /**
   * The seven compat_ entries take the consecutive values 2131165386 through 2131165392.
   */
  public static int compat_button_inset_horizontal_material = 2131165386;
  
  public static int compat_button_inset_vertical_material = 2131165387;
  
  public static int compat_button_padding_horizontal_material = 2131165388;
  
  public static int compat_button_padding_vertical_material = 2131165389;
  
  public static int compat_control_corner_material = 2131165390;
  
  public static int compat_notification_large_icon_max_height = 2131165391;
  
  public static int compat_notification_large_icon_max_width = 2131165392;
  
  /**
   * The fifteen notification_ entries are consecutive from 2131166217. Each one equals that base
   * plus its zero-based position among them; for example, notification_big_circle_margin at index
   * 2 is 2131166219.
   */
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
}
