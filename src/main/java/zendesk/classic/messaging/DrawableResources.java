/*
 * Holds a table of named int values as public static fields, with no methods or logic. Each name
 * maps to one value, and no two fields share a value, so a value can be traced back to a single
 * name. The values rise strictly in declaration order but are not contiguous, so code should read
 * the field it needs rather than work one out from a neighbour. The fields are not final, so they
 * are not constant expressions: they cannot serve as switch case labels, and a write to one
 * changes what every later reader sees.
 */
package zendesk.classic.messaging;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so readers use the
 * class name and never need an instance.
 */
public final class DrawableResources {

    /**
     * The abc_ run goes from 2131231124 to 2131231202 with no gaps, 79 values for 79 fields, in
     * the order declared.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131231124;
    public static int abc_action_bar_item_background_material = 2131231125;
    public static int abc_btn_borderless_material = 2131231126;
    public static int abc_btn_check_material = 2131231127;
    public static int abc_btn_check_material_anim = 2131231128;
    public static int abc_btn_check_to_on_mtrl_000 = 2131231129;
    public static int abc_btn_check_to_on_mtrl_015 = 2131231130;
    public static int abc_btn_colored_material = 2131231131;
    public static int abc_btn_default_mtrl_shape = 2131231132;
    public static int abc_btn_radio_material = 2131231133;
    public static int abc_btn_radio_material_anim = 2131231134;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131231135;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131231136;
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
    public static int abc_vector_test = 2131231202;
    /**
     * The values jump from 2131231202 to 2131231206 here, so 2131231203 to 2131231205 belong to no
     * field. Adding an offset to the abc_ values would not land on these two.
     */
    public static int avd_hide_password = 2131231206;
    public static int avd_show_password = 2131231207;
    /**
     * The four btn_checkbox fields take 2131231227 to 2131231230. The btn_radio fields that follow
     * start at 2131231236, which leaves another gap.
     */
    public static int btn_checkbox_checked_mtrl = 2131231227;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231228;
    public static int btn_checkbox_unchecked_mtrl = 2131231229;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231230;
    public static int btn_radio_off_mtrl = 2131231236;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231237;
    public static int btn_radio_on_mtrl = 2131231238;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231239;
    /**
     * The design_ fields take the unbroken run 2131231316 to 2131231320.
     */
    public static int design_fab_background = 2131231316;
    public static int design_ic_visibility = 2131231317;
    public static int design_ic_visibility_off = 2131231318;
    public static int design_password_eye = 2131231319;
    public static int design_snackbar_background = 2131231320;
    /**
     * The six ic_call fields are consecutive, 2131231346 to 2131231351. ic_clock_black_24dp then
     * skips two values and sits at 2131231354.
     */
    public static int ic_call_answer = 2131231346;
    public static int ic_call_answer_low = 2131231347;
    public static int ic_call_answer_video = 2131231348;
    public static int ic_call_answer_video_low = 2131231349;
    public static int ic_call_decline = 2131231350;
    public static int ic_call_decline_low = 2131231351;
    public static int ic_clock_black_24dp = 2131231354;
    /**
     * This value, 2131231395, stands alone, with wide gaps on both sides, from 2131231354 below
     * and to 2131231428 above.
     */
    public static int ic_keyboard_black_24dp = 2131231395;
    /**
     * The four ic_mtrl fields take 2131231428 to 2131231431, the last values below the large jump
     * that comes next.
     */
    public static int ic_mtrl_checked_circle = 2131231428;
    public static int ic_mtrl_chip_checked_black = 2131231429;
    public static int ic_mtrl_chip_checked_circle = 2131231430;
    public static int ic_mtrl_chip_close_circle = 2131231431;
    /**
     * The values jump by about two thousand here, from 2131231431 to 2131233455. The material_
     * fields then run unbroken to 2131233464.
     */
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
     * The mtrl_ fields are not consecutive: 2131233492 to 2131233496, then 2131233500, 2131233502,
     * 2131233503 and 2131233517.
     */
    public static int mtrl_dialog_background = 2131233492;
    public static int mtrl_dropdown_arrow = 2131233493;
    public static int mtrl_ic_arrow_drop_down = 2131233494;
    public static int mtrl_ic_arrow_drop_up = 2131233495;
    public static int mtrl_ic_cancel = 2131233496;
    public static int mtrl_ic_error = 2131233500;
    public static int mtrl_navigation_bar_item_background = 2131233502;
    public static int mtrl_popupmenu_background = 2131233503;
    public static int mtrl_tabs_default_indicator = 2131233517;
    /**
     * From this field through notify_panel_notification_icon_bg, the values run unbroken from
     * 2131233518 to 2131233531.
     */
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
     * Another jump, to 2131233774. The two tooltip_frame fields then take 2131233777 and
     * 2131233778.
     */
    public static int test_level_drawable = 2131233774;
    public static int tooltip_frame_dark = 2131233777;
    public static int tooltip_frame_light = 2131233778;
    /**
     * The zui_ fields run unbroken from 2131233829 to 2131233859, 31 values for the 31 fields down
     * to zui_view_stacked_response_options_divider.
     */
    public static int zui_avatar_bot_default = 2131233829;
    public static int zui_avd_typing_indicator = 2131233830;
    public static int zui_background_agent_cell = 2131233831;
    public static int zui_background_attachments_indicator_counter = 2131233832;
    public static int zui_background_cell_errored = 2131233833;
    public static int zui_background_cell_file = 2131233834;
    public static int zui_background_cell_options_content = 2131233835;
    public static int zui_background_cell_options_footer = 2131233836;
    public static int zui_background_composer_disabled = 2131233837;
    public static int zui_background_composer_inactive = 2131233838;
    public static int zui_background_composer_pressed = 2131233839;
    public static int zui_background_composer_selected = 2131233840;
    public static int zui_background_end_user_cell = 2131233841;
    public static int zui_background_progressbar = 2131233842;
    public static int zui_background_response_option = 2131233843;
    public static int zui_background_response_option_selected = 2131233844;
    public static int zui_background_supplementary_label = 2131233845;
    public static int zui_background_typing_indicator_dot = 2131233846;
    public static int zui_cell_option_background = 2131233847;
    public static int zui_composer = 2131233848;
    public static int zui_ic_article = 2131233849;
    public static int zui_ic_attach_file = 2131233850;
    public static int zui_ic_back = 2131233851;
    public static int zui_ic_default_avatar_16 = 2131233852;
    public static int zui_ic_insert_drive_file = 2131233853;
    public static int zui_ic_send = 2131233854;
    public static int zui_ic_status_fail = 2131233855;
    public static int zui_ic_status_pending = 2131233856;
    public static int zui_ic_status_sent = 2131233857;
    public static int zui_shadow_toolbar = 2131233858;
    public static int zui_view_stacked_response_options_divider = 2131233859;
    /**
     * The three zuia_ fields are not consecutive: 2131233876, 2131233889 and 2131233891.
     */
    public static int zuia_ic_camera = 2131233876;
    public static int zuia_ic_document = 2131233889;
    /**
     * This is the highest value in the table.
     */
    public static int zuia_ic_gallery = 2131233891;
}
