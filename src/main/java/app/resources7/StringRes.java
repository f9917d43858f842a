/*
 * Holds named int identifiers in non-final public static fields. The seven call_notification_
 * entries take the consecutive values 2132017935 to 2132017941, in alphabetical order.
 */
package app.resources7;

public final class StringRes {
  public static int call_notification_answer_action = 2132017935;
  
  public static int call_notification_answer_video_action = 2132017936;
  
  public static int call_notification_decline_action = 2132017937;
  
  public static int call_notification_hang_up_action = 2132017938;
  
  public static int call_notification_incoming_text = 2132017939;
  
  public static int call_notification_ongoing_text = 2132017940;
  
  public static int call_notification_screening_text = 2132017941;
  
  public static int status_bar_notification_info_overflow = 2132021276;
}
