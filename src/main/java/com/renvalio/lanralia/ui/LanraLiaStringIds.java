/*
 * Non-final static int ids for the screen's strings: two OK labels, a connection error, go back, a
 * refresh description, retry, and a location-permission snackbar action and rationale.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaStringIds {
  public static int dialog_positive_button_ok = 2132018645;

  public static int info_connection_error = 2132019286;

  public static int lanralia_go_back = 2132019354;

  public static int ok = 2132020016;

  public static int refresh_content_description = 2132020648;

  public static int retry = 2132020737;

  public static int snack_bar_location_permission_action = 2132021158;

  public static int snack_bar_location_permission_address_rationale = 2132021159;
}
