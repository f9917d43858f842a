/*
 * Holds named int identifiers in reassignable public static fields, with values rising as the
 * names go in alphabetical order.
 */
package app.resources7;

public final class DrawableRes {
  /**
   * The six ic_call_ entries are consecutive, from 2131231346 to 2131231351, and each _low variant
   * is one above its base name.
   */
  public static int ic_call_answer = 2131231346;
  
  public static int ic_call_answer_low = 2131231347;
  
  public static int ic_call_answer_video = 2131231348;
  
  public static int ic_call_answer_video_low = 2131231349;
  
  public static int ic_call_decline = 2131231350;
  
  public static int ic_call_decline_low = 2131231351;
  
  /**
   * The notification entries restart at 2131233519 and stay consecutive through
   * notify_panel_notification_icon_bg at 2131233531.
   */
  public static int notification_action_background = 2131233519;
  
  public static int notification_bg = 2131233520;
  
  public static int notification_bg_low = 2131233521;
  
  public static int notification_bg_low_normal = 2131233522;
  
  public static int notification_bg_low_pressed = 2131233523;
  
  public static int notification_bg_normal = 2131233524;
  
  public static int notification_bg_normal_pressed = 2131233525;
  
  public static int notification_icon_background = 2131233526;
  
  public static int notification_oversize_large_icon_bg = 2131233527;
  
  public static int notification_template_icon_bg = 2131233528;
  
  public static int notification_template_icon_low_bg = 2131233529;
  
  public static int notification_tile_bg = 2131233530;
  
  public static int notify_panel_notification_icon_bg = 2131233531;
}
