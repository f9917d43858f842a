/*
 * Holds ten public static int ids, 2131427434 through 2131427443, one per field in name order and
 * each one greater than the last. None is final, so none can serve as a switch case label.
 */
package app.render;

// Integer resource ids (alphas, animation timings, line counts).
public final class DimenIds {
  public static int zuia_ai_disclaimer_icon_alpha = 2131427434;
  public static int zuia_ai_disclaimer_text_alpha = 2131427435;
  public static int zuia_button_banner_animation_delay = 2131427436;
  public static int zuia_button_banner_animation_duration = 2131427437;
  public static int zuia_button_banner_max_lines = 2131427438;
  public static int zuia_button_line_count = 2131427439;
  public static int zuia_connection_banner_animation_duration = 2131427440;
  public static int zuia_conversation_cell_divider_alpha = 2131427441;
  public static int zuia_text_cell_border_alpha = 2131427442;
  public static int zuia_wait_time_banner_subtitle_alpha = 2131427443;
}
