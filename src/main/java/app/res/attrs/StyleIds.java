/*
 * Holds integer identifiers for notification text appearances, notification action widgets and the
 * coordinator layout widget style; like the attribute ids, they are non-final statics that can be
 * reassigned.
 */
package app.res.attrs;

public final class StyleIds {
  public static int TextAppearance_Compat_Notification = 2132083806;

  public static int TextAppearance_Compat_Notification_Info = 2132083807;

  public static int TextAppearance_Compat_Notification_Line2 = 2132083809;

  public static int TextAppearance_Compat_Notification_Time = 2132083812;

  public static int TextAppearance_Compat_Notification_Title = 2132083814;

  public static int Widget_Compat_NotificationActionContainer = 2132084272;

  public static int Widget_Compat_NotificationActionText = 2132084273;

  public static int Widget_Support_CoordinatorLayout = 2132084775;
}
