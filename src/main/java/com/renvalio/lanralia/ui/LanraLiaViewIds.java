/*
 * Non-final static int ids for the screen's views: the error group with its icon, text and action
 * button, the compose app bar, a progress indicator, and the web view with its container and root.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaViewIds {
  public static int btn_error_action = 2131362029;

  public static int composeAppBar = 2131362223;

  public static int group_error = 2131362494;

  public static int iv_error = 2131362665;

  public static int jet_pay_web_view_container = 2131362674;

  public static int progress_indicator = 2131363041;

  public static int tv_error = 2131363428;

  public static int web_view = 2131363517;

  public static int web_view_root = 2131363519;
}
