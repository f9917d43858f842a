/*
 * Two mutable static int fields for the in-progress menu widget, used like those in
 * TelleNiaStrings.
 */
package com.privomex.tellenia;

public final class WeldeTorMenuWidgetStrings {
  public static int stamp_card_menu_widget_in_progress_cd = 2131886110;

  public static int stamp_card_menu_widget_in_progress_cta = 2131886111;
}
