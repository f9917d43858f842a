/*
 * Holds named int identifiers as non-final public static fields, so any code can overwrite their
 * values at runtime. Within the class the values rise as the names go in alphabetical order, with
 * gaps between some neighbours.
 */
package app.resources7;

public final class IdRes {
  public static int accessibility_action_clickable_span = 2131361809;
  
  /**
   * The 32 accessibility_custom_action_ fields follow string order, not numeric order. _0 is
   * 2131361810 and _1 is 2131361811, but then _10 is 2131361812 and _2 only comes at 2131361822,
   * so a field's value cannot be computed as _0 plus its number.
   */
  public static int accessibility_custom_action_0 = 2131361810;
  
  public static int accessibility_custom_action_1 = 2131361811;
  
  public static int accessibility_custom_action_10 = 2131361812;
  
  public static int accessibility_custom_action_11 = 2131361813;
  
  public static int accessibility_custom_action_12 = 2131361814;
  
  public static int accessibility_custom_action_13 = 2131361815;
  
  public static int accessibility_custom_action_14 = 2131361816;
  
  public static int accessibility_custom_action_15 = 2131361817;
  
  public static int accessibility_custom_action_16 = 2131361818;
  
  public static int accessibility_custom_action_17 = 2131361819;
  
  public static int accessibility_custom_action_18 = 2131361820;
  
  public static int accessibility_custom_action_19 = 2131361821;
  
  public static int accessibility_custom_action_2 = 2131361822;
  
  public static int accessibility_custom_action_20 = 2131361823;
  
  public static int accessibility_custom_action_21 = 2131361824;
  
  public static int accessibility_custom_action_22 = 2131361825;
  
  public static int accessibility_custom_action_23 = 2131361826;
  
  public static int accessibility_custom_action_24 = 2131361827;
  
  public static int accessibility_custom_action_25 = 2131361828;
  
  public static int accessibility_custom_action_26 = 2131361829;
  
  public static int accessibility_custom_action_27 = 2131361830;
  
  public static int accessibility_custom_action_28 = 2131361831;
  
  public static int accessibility_custom_action_29 = 2131361832;
  
  /**
   * accessibility_custom_action_3 at 2131361833 follows _29 at 2131361832. _4 through _9 fill
   * 2131361836 to 2131361841, after _31.
   */
  public static int accessibility_custom_action_3 = 2131361833;
  
  public static int accessibility_custom_action_30 = 2131361834;
  
  public static int accessibility_custom_action_31 = 2131361835;
  
  public static int accessibility_custom_action_4 = 2131361836;
  
  public static int accessibility_custom_action_5 = 2131361837;
  
  public static int accessibility_custom_action_6 = 2131361838;
  
  public static int accessibility_custom_action_7 = 2131361839;
  
  public static int accessibility_custom_action_8 = 2131361840;
  
  public static int accessibility_custom_action_9 = 2131361841;
  
  /**
   * From here the values leave gaps: action_container is 2131361854 but action_divider is
   * 2131361859, so neighbouring fields are not always one apart.
   */
  public static int action_container = 2131361854;
  
  public static int action_divider = 2131361859;
  
  public static int action_image = 2131361865;
  
  public static int action_text = 2131361884;
  
  public static int actions = 2131361885;
  
  public static int async = 2131361964;
  
  public static int blocking = 2131362000;
  
  public static int chronometer = 2131362110;
  
  public static int dialog_button = 2131362310;
  
  public static int edit_text_id = 2131362363;
  
  public static int forever = 2131362460;
  
  public static int hide_ime_id = 2131362515;
  
  public static int icon = 2131362539;
  
  public static int icon_group = 2131362547;
  
  public static int info = 2131362571;
  
  public static int italic = 2131362587;
  
  public static int line1 = 2131362719;
  
  public static int line3 = 2131362721;
  
  public static int normal = 2131362901;
  
  public static int notification_background = 2131362907;
  
  public static int notification_main_column = 2131362908;
  
  public static int notification_main_column_container = 2131362909;
  
  public static int right_icon = 2131363086;
  
  public static int right_side = 2131363087;
  
  /**
   * The tag_ run is consecutive except that no field here holds 2131363261 or 2131363263, the
   * values on either side of tag_compat_insets_dispatch.
   */
  public static int tag_accessibility_actions = 2131363257;
  
  public static int tag_accessibility_clickable_spans = 2131363258;
  
  public static int tag_accessibility_heading = 2131363259;
  
  public static int tag_accessibility_pane_title = 2131363260;
  
  public static int tag_compat_insets_dispatch = 2131363262;
  
  public static int tag_on_apply_window_listener = 2131363264;
  
  public static int tag_on_receive_content_listener = 2131363265;
  
  public static int tag_on_receive_content_mime_types = 2131363266;
  
  public static int tag_screen_reader_focusable = 2131363267;
  
  public static int tag_state_description = 2131363268;
  
  public static int tag_system_bar_state_monitor = 2131363269;
  
  public static int tag_transition_group = 2131363270;
  
  public static int tag_unhandled_key_event_manager = 2131363271;
  
  public static int tag_unhandled_key_listeners = 2131363272;
  
  public static int tag_window_insets_animation_callback = 2131363273;
  
  /**
   * text and text2 are adjacent at 2131363285 and 2131363286, and time and title close the class
   * with the largest values.
   */
  public static int text = 2131363285;
  
  public static int text2 = 2131363286;
  
  public static int time = 2131363338;
  
  public static int title = 2131363341;
}
