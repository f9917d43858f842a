/*
 * Maps entry names to integer identifiers through public static int fields on a final class;
 * callers read a field by name and get its number. Values rise strictly from top to bottom, from
 * 2131231124 up to 2131233778, so no two fields share a number and a field's position matches its
 * numeric order. Runs of consecutive numbers are broken by jumps, so a value cannot be computed
 * from a field's index and must be read by name. None of these values overlaps the range held by
 * AnimatorResources, whose highest value, 2130837543, lies below 2131231124.
 */
package app.resources2;

/**
 * As in AnimatorResources, the fields lack final, so each is read at run time rather than inlined
 * as a constant, and assigning one changes the value for all later readers of this loaded class.
 */
public final class DrawableResources {
  /**
   * The first run is unbroken: 79 fields from 2131231124 through 2131231202, each one more than
   * the field above, so 2131231202 minus 2131231124 gives 78 steps.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131231124;
  public static int abc_action_bar_item_background_material = 2131231125;
  public static int abc_btn_borderless_material = 2131231126;
  public static int abc_btn_check_material = 2131231127;
  public static int abc_btn_check_material_anim = 2131231128;
  /**
   * Names ending in a number, such as _000 and _015, are distinct fields with adjacent values
   * (2131231129 and 2131231130); the suffix is part of the name, not an offset added to it.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131231129;
  public static int abc_btn_check_to_on_mtrl_015 = 2131231130;
  public static int abc_btn_colored_material = 2131231131;
  public static int abc_btn_default_mtrl_shape = 2131231132;
  public static int abc_btn_radio_material = 2131231133;
  public static int abc_btn_radio_material_anim = 2131231134;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131231135;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131231136;
  /**
   * Likewise _00001 and _00012 map to the adjacent values 2131231137 and 2131231138, not to values
   * 11 apart.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131231137;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131231138;
  public static int abc_cab_background_internal_bg = 2131231139;
  public static int abc_cab_background_top_material = 2131231140;
  public static int abc_cab_background_top_mtrl_alpha = 2131231141;
  public static int abc_control_background_material = 2131231142;
  public static int abc_dialog_material_background = 2131231143;
  public static int abc_edit_text_material = 2131231144;
  public static int abc_ic_ab_back_material = 2131231145;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131231146;
  public static int abc_ic_clear_material = 2131231147;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131231148;
  public static int abc_ic_go_search_api_material = 2131231149;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131231150;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131231151;
  public static int abc_ic_menu_overflow_material = 2131231152;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131231153;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131231154;
  public static int abc_ic_menu_share_mtrl_alpha = 2131231155;
  public static int abc_ic_search_api_material = 2131231156;
  public static int abc_ic_voice_search_api_material = 2131231157;
  public static int abc_item_background_holo_dark = 2131231158;
  public static int abc_item_background_holo_light = 2131231159;
  public static int abc_list_divider_material = 2131231160;
  public static int abc_list_divider_mtrl_alpha = 2131231161;
  public static int abc_list_focused_holo = 2131231162;
  public static int abc_list_longpressed_holo = 2131231163;
  public static int abc_list_pressed_holo_dark = 2131231164;
  public static int abc_list_pressed_holo_light = 2131231165;
  public static int abc_list_selector_background_transition_holo_dark = 2131231166;
  public static int abc_list_selector_background_transition_holo_light = 2131231167;
  public static int abc_list_selector_disabled_holo_dark = 2131231168;
  public static int abc_list_selector_disabled_holo_light = 2131231169;
  public static int abc_list_selector_holo_dark = 2131231170;
  public static int abc_list_selector_holo_light = 2131231171;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131231172;
  public static int abc_popup_background_mtrl_mult = 2131231173;
  public static int abc_ratingbar_indicator_material = 2131231174;
  public static int abc_ratingbar_material = 2131231175;
  public static int abc_ratingbar_small_material = 2131231176;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131231177;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231178;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231179;
  public static int abc_scrubber_primary_mtrl_alpha = 2131231180;
  public static int abc_scrubber_track_mtrl_alpha = 2131231181;
  public static int abc_seekbar_thumb_material = 2131231182;
  public static int abc_seekbar_tick_mark_material = 2131231183;
  public static int abc_seekbar_track_material = 2131231184;
  public static int abc_spinner_mtrl_am_alpha = 2131231185;
  public static int abc_spinner_textfield_background_material = 2131231186;
  public static int abc_star_black_48dp = 2131231187;
  public static int abc_star_half_black_48dp = 2131231188;
  public static int abc_switch_thumb_material = 2131231189;
  public static int abc_switch_track_mtrl_alpha = 2131231190;
  public static int abc_tab_indicator_material = 2131231191;
  public static int abc_tab_indicator_mtrl_alpha = 2131231192;
  public static int abc_text_cursor_material = 2131231193;
  public static int abc_text_select_handle_left_mtrl = 2131231194;
  public static int abc_text_select_handle_middle_mtrl = 2131231195;
  public static int abc_text_select_handle_right_mtrl = 2131231196;
  public static int abc_textfield_activated_mtrl_alpha = 2131231197;
  public static int abc_textfield_default_mtrl_alpha = 2131231198;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131231199;
  public static int abc_textfield_search_default_mtrl_alpha = 2131231200;
  public static int abc_textfield_search_material = 2131231201;
  /**
   * This field closes the first run; the next value jumps by four to 2131231206, so the three
   * numbers between them belong to no field in this class.
   */
  public static int abc_vector_test = 2131231202;
  public static int avd_hide_password = 2131231206;
  public static int avd_show_password = 2131231207;
  /**
   * A gap of 20 separates 2131231207 above from 2131231227 here, after which four consecutive
   * values run to 2131231230.
   */
  public static int btn_checkbox_checked_mtrl = 2131231227;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231228;
  public static int btn_checkbox_unchecked_mtrl = 2131231229;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231230;
  /**
   * Another jump of six, from 2131231230 to 2131231236, starts a run of four ending at 2131231239.
   */
  public static int btn_radio_off_mtrl = 2131231236;
  public static int btn_radio_off_to_on_mtrl_animation = 2131231237;
  public static int btn_radio_on_mtrl = 2131231238;
  public static int btn_radio_on_to_off_mtrl_animation = 2131231239;
  /**
   * The largest gap so far follows: 2131231239 to 2131231316 is a step of 77, then five
   * consecutive values run up to 2131231320.
   */
  public static int design_fab_background = 2131231316;
  public static int design_ic_visibility = 2131231317;
  public static int design_ic_visibility_off = 2131231318;
  public static int design_password_eye = 2131231319;
  public static int design_snackbar_background = 2131231320;
  public static int ic_arrow_back_black_24 = 2131231336;
  /**
   * Six consecutive values, 2131231346 through 2131231351, sit between single fields at 2131231336
   * and 2131231353, so each field in this run differs from its neighbour by exactly one.
   */
  public static int ic_call_answer = 2131231346;
  public static int ic_call_answer_low = 2131231347;
  public static int ic_call_answer_video = 2131231348;
  public static int ic_call_answer_video_low = 2131231349;
  public static int ic_call_decline = 2131231350;
  public static int ic_call_decline_low = 2131231351;
  public static int ic_clear_black_24 = 2131231353;
  public static int ic_clock_black_24dp = 2131231354;
  /**
   * Values jump by 41 from 2131231354 to 2131231395 here, and by 28 again to 2131231423 on the
   * next line.
   */
  public static int ic_keyboard_black_24dp = 2131231395;
  public static int ic_m3_chip_check = 2131231423;
  public static int ic_m3_chip_checked_circle = 2131231424;
  public static int ic_m3_chip_close = 2131231425;
  /**
   * After 2131231425 the values skip two and resume at 2131231428 for a run of four ending at
   * 2131231431.
   */
  public static int ic_mtrl_checked_circle = 2131231428;
  public static int ic_mtrl_chip_checked_black = 2131231429;
  public static int ic_mtrl_chip_checked_circle = 2131231430;
  public static int ic_mtrl_chip_close_circle = 2131231431;
  /**
   * This single field breaks sharply from the rest: it is 2131232990, 1559 above the field before
   * it, and the next field is 418 higher still, at 2131233408.
   */
  public static int ic_search_black_24 = 2131232990;
  public static int indeterminate_static = 2131233408;
  /**
   * From here 21 consecutive values run from 2131233444 to 2131233464 across both the m3_ and
   * material_ prefixes, so within this class a prefix does not mark a separate number range.
   */
  public static int m3_avd_hide_password = 2131233444;
  public static int m3_avd_show_password = 2131233445;
  public static int m3_bottom_sheet_drag_handle = 2131233446;
  public static int m3_password_eye = 2131233447;
  public static int m3_popupmenu_background_overlay = 2131233448;
  public static int m3_radiobutton_ripple = 2131233449;
  public static int m3_selection_control_ripple = 2131233450;
  public static int m3_tabs_background = 2131233451;
  public static int m3_tabs_line_indicator = 2131233452;
  public static int m3_tabs_rounded_line_indicator = 2131233453;
  public static int m3_tabs_transparent_background = 2131233454;
  public static int material_cursor_drawable = 2131233455;
  public static int material_ic_calendar_black_24dp = 2131233456;
  public static int material_ic_clear_black_24dp = 2131233457;
  public static int material_ic_edit_black_24dp = 2131233458;
  public static int material_ic_keyboard_arrow_left_black_24dp = 2131233459;
  public static int material_ic_keyboard_arrow_next_black_24dp = 2131233460;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233461;
  public static int material_ic_keyboard_arrow_right_black_24dp = 2131233462;
  public static int material_ic_menu_arrow_down_black_24dp = 2131233463;
  public static int material_ic_menu_arrow_up_black_24dp = 2131233464;
  /**
   * The longest run after the first begins here: 51 consecutive values from 2131233481 through
   * 2131233531, ending at the last notify_ field.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131233481;
  public static int mtrl_checkbox_button = 2131233482;
  /**
   * Paired state names are separate fields with separate numbers, and the two orders are not
   * interchangeable: checked_unchecked holds 2131233483 while unchecked_checked further down holds
   * 2131233491.
   */
  public static int mtrl_checkbox_button_checked_unchecked = 2131233483;
  public static int mtrl_checkbox_button_icon = 2131233484;
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131233485;
  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131233486;
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131233487;
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131233488;
  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131233489;
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131233490;
  public static int mtrl_checkbox_button_unchecked_checked = 2131233491;
  public static int mtrl_dialog_background = 2131233492;
  public static int mtrl_dropdown_arrow = 2131233493;
  public static int mtrl_ic_arrow_drop_down = 2131233494;
  public static int mtrl_ic_arrow_drop_up = 2131233495;
  public static int mtrl_ic_cancel = 2131233496;
  public static int mtrl_ic_check_mark = 2131233497;
  public static int mtrl_ic_checkbox_checked = 2131233498;
  public static int mtrl_ic_checkbox_unchecked = 2131233499;
  public static int mtrl_ic_error = 2131233500;
  public static int mtrl_ic_indeterminate = 2131233501;
  public static int mtrl_navigation_bar_item_background = 2131233502;
  public static int mtrl_popupmenu_background = 2131233503;
  public static int mtrl_popupmenu_background_overlay = 2131233504;
  /**
   * The ten mtrl_switch_thumb fields take 2131233505 through 2131233514 in declaration order; the
   * numbers come only from the literals, so moving a line keeps its value but breaks the ascending
   * order the rest of the class keeps.
   */
  public static int mtrl_switch_thumb = 2131233505;
  public static int mtrl_switch_thumb_checked = 2131233506;
  public static int mtrl_switch_thumb_checked_pressed = 2131233507;
  public static int mtrl_switch_thumb_checked_unchecked = 2131233508;
  public static int mtrl_switch_thumb_pressed = 2131233509;
  public static int mtrl_switch_thumb_pressed_checked = 2131233510;
  public static int mtrl_switch_thumb_pressed_unchecked = 2131233511;
  public static int mtrl_switch_thumb_unchecked = 2131233512;
  public static int mtrl_switch_thumb_unchecked_checked = 2131233513;
  public static int mtrl_switch_thumb_unchecked_pressed = 2131233514;
  public static int mtrl_switch_track = 2131233515;
  public static int mtrl_switch_track_decoration = 2131233516;
  public static int mtrl_tabs_default_indicator = 2131233517;
  public static int navigation_empty_icon = 2131233518;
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
  /**
   * The last three fields leave the run again: 2131233531 jumps by 243 to 2131233774, then by
   * three to 2131233777.
   */
  public static int test_level_drawable = 2131233774;
  public static int tooltip_frame_dark = 2131233777;
  /**
   * This is the highest value in the class, 2131233778; a new field added below it keeps the
   * ascending order only if its number is larger, and a duplicate number would make two names
   * indistinguishable to any code comparing the values.
   */
  public static int tooltip_frame_light = 2131233778;
}
