/*
 * Holds named int identifiers as reassignable public static fields. Their values rise with the
 * alphabetical order of the names, from 2131099675 to 2131100682.
 */
package app.resources7;

public final class ColorRes {
  public static int androidx_core_ripple_material_light = 2131099675;
  
  public static int androidx_core_secondary_text_default_material_light = 2131099676;
  
  public static int call_notification_answer_color = 2131099710;
  
  public static int call_notification_decline_color = 2131099711;
  
  public static int notification_action_color_filter = 2131100681;
  
  public static int notification_icon_bg_color = 2131100682;
}
