/*
 * Holds a single named int identifier in a reassignable public static field.
 */
package app.resources7;

public final class IntegerRes {
  public static int status_bar_notification_info_maxnum = 2131427427;
}
