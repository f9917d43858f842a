/*
 * Holds a flat table of named int values, one public static field per color name, with no methods
 * and no logic of its own. The fields are declared in alphabetical order of their names, and their
 * values climb strictly in that same order, so no two fields share a value. Callers read a field
 * by name and pass the number on. Nothing in the class reads or changes these values itself.
 */
package zendesk.classic.messaging;

/**
 * The class is final, so it cannot be subclassed. It still keeps the implicit public no-arg
 * constructor, so instances can be created, even though every member is static and an instance
 * carries no state.
 */
public final class ColorResources {

    /**
     * None of these fields is final, so each is a mutable static that any code can reassign at
     * runtime, and every later read anywhere in the process sees the change. They are not constant
     * expressions, so javac does not inline them into callers, and they cannot be used as case
     * labels in a switch. Each read fetches the field's current value.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    /**
     * From the first field through the two androidx entries the values run without a break, from
     * 2131099648 up to 2131099676. That is 29 fields, each exactly one above the one before it.
     */
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_decor_view_status_guard = 2131099653;
    public static int abc_decor_view_status_guard_light = 2131099654;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    /**
     * A base name sorts before its suffixed variants because a prefix sorts first in text order.
     * So the plain search url entry takes 2131099661, and its normal, pressed and selected
     * variants follow at 2131099662 to 2131099664.
     */
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    /**
     * Where a dark and a light name share a stem, the dark one comes first, because dark sorts
     * before light. The light one then sits exactly one higher, as with 2131099673 and 2131099674
     * here.
     */
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    public static int androidx_core_ripple_material_light = 2131099675;
    public static int androidx_core_secondary_text_default_material_light = 2131099676;
    /**
     * The run breaks here: the value jumps by 10 from the previous field. Values are not dense, so
     * a field's value cannot be computed from its position in this list; always read the field
     * itself.
     */
    public static int background_floating_material_dark = 2131099686;
    public static int background_floating_material_light = 2131099687;
    public static int background_material_dark = 2131099688;
    public static int background_material_light = 2131099689;
    public static int bright_foreground_disabled_material_dark = 2131099691;
    public static int bright_foreground_disabled_material_light = 2131099692;
    public static int bright_foreground_inverse_material_dark = 2131099693;
    public static int bright_foreground_inverse_material_light = 2131099694;
    public static int bright_foreground_material_dark = 2131099695;
    public static int bright_foreground_material_light = 2131099696;
    /**
     * Another gap, this time of 12 after the last bright foreground entry. Any new field must be
     * slotted by value, not simply by appending one to the previous line.
     */
    public static int button_material_dark = 2131099708;
    public static int button_material_light = 2131099709;
    public static int call_notification_answer_color = 2131099710;
    public static int call_notification_decline_color = 2131099711;
    public static int cardview_dark_background = 2131099712;
    public static int cardview_light_background = 2131099713;
    public static int cardview_shadow_end_color = 2131099714;
    public static int cardview_shadow_start_color = 2131099715;
    /**
     * After a jump of 77, the design entries run contiguously from 2131099792 through 2131099829.
     * The dim entries then carry straight on to 2131099833 with no gap.
     */
    public static int design_bottom_navigation_shadow_color = 2131099792;
    public static int design_box_stroke_color = 2131099793;
    /**
     * The design dark default block has 13 entries, from 2131099794 to 2131099806, listed in the
     * same suffix order as the 13 design default entries that follow it.
     */
    public static int design_dark_default_color_background = 2131099794;
    public static int design_dark_default_color_error = 2131099795;
    public static int design_dark_default_color_on_background = 2131099796;
    public static int design_dark_default_color_on_error = 2131099797;
    public static int design_dark_default_color_on_primary = 2131099798;
    public static int design_dark_default_color_on_secondary = 2131099799;
    public static int design_dark_default_color_on_surface = 2131099800;
    public static int design_dark_default_color_primary = 2131099801;
    public static int design_dark_default_color_primary_dark = 2131099802;
    public static int design_dark_default_color_primary_variant = 2131099803;
    public static int design_dark_default_color_secondary = 2131099804;
    public static int design_dark_default_color_secondary_variant = 2131099805;
    public static int design_dark_default_color_surface = 2131099806;
    /**
     * Because both blocks have 13 entries in matching order, each default entry sits exactly 13
     * above its dark twin. For example, design_default_color_primary is 2131099814, and 2131099814
     * minus 13 gives 2131099801, which is design_dark_default_color_primary.
     */
    public static int design_default_color_background = 2131099807;
    public static int design_default_color_error = 2131099808;
    public static int design_default_color_on_background = 2131099809;
    public static int design_default_color_on_error = 2131099810;
    public static int design_default_color_on_primary = 2131099811;
    public static int design_default_color_on_secondary = 2131099812;
    public static int design_default_color_on_surface = 2131099813;
    public static int design_default_color_primary = 2131099814;
    public static int design_default_color_primary_dark = 2131099815;
    public static int design_default_color_primary_variant = 2131099816;
    public static int design_default_color_secondary = 2131099817;
    public static int design_default_color_secondary_variant = 2131099818;
    public static int design_default_color_surface = 2131099819;
    public static int design_error = 2131099820;
    public static int design_fab_shadow_end_color = 2131099821;
    public static int design_fab_shadow_mid_color = 2131099822;
    public static int design_fab_shadow_start_color = 2131099823;
    public static int design_fab_stroke_end_inner_color = 2131099824;
    public static int design_fab_stroke_end_outer_color = 2131099825;
    public static int design_fab_stroke_top_inner_color = 2131099826;
    public static int design_fab_stroke_top_outer_color = 2131099827;
    public static int design_icon_tint = 2131099828;
    public static int design_snackbar_background_color = 2131099829;
    public static int dim_foreground_disabled_material_dark = 2131099830;
    public static int dim_foreground_disabled_material_light = 2131099831;
    public static int dim_foreground_material_dark = 2131099832;
    public static int dim_foreground_material_light = 2131099833;
    /**
     * The error, foreground and highlighted pairs are each separated from their neighbours by
     * small gaps. The gap is 9 before error_color_material_dark, 6 before
     * foreground_material_dark, and 3 before highlighted_text_material_dark.
     */
    public static int error_color_material_dark = 2131099842;
    public static int error_color_material_light = 2131099843;
    public static int foreground_material_dark = 2131099849;
    public static int foreground_material_light = 2131099850;
    public static int highlighted_text_material_dark = 2131099853;
    public static int highlighted_text_material_light = 2131099854;
    /**
     * This is the largest jump in the table, 608, from 2131099854 up to 2131100462. The material
     * entries then resume in alphabetical order.
     */
    public static int material_blue_grey_800 = 2131100462;
    public static int material_blue_grey_900 = 2131100463;
    public static int material_blue_grey_950 = 2131100464;
    public static int material_cursor_color = 2131100465;
    public static int material_deep_teal_200 = 2131100466;
    public static int material_deep_teal_500 = 2131100467;
    /**
     * Numeric suffixes sort as text, not as numbers, so 50 falls between 300 and 600.
     * material_grey_50 gets 2131100544, one above material_grey_300 at 2131100543, so a suffix's
     * size says nothing about where its value falls.
     */
    public static int material_grey_100 = 2131100542;
    public static int material_grey_300 = 2131100543;
    public static int material_grey_50 = 2131100544;
    public static int material_grey_600 = 2131100545;
    public static int material_grey_800 = 2131100546;
    public static int material_grey_850 = 2131100547;
    public static int material_grey_900 = 2131100548;
    /**
     * The nine material on-background, on-primary and on-surface entries, ending with the stroke
     * entry, sit contiguously from 2131100553 to 2131100562.
     */
    public static int material_on_background_disabled = 2131100553;
    public static int material_on_background_emphasis_high_type = 2131100554;
    public static int material_on_background_emphasis_medium = 2131100555;
    public static int material_on_primary_disabled = 2131100556;
    public static int material_on_primary_emphasis_high_type = 2131100557;
    public static int material_on_primary_emphasis_medium = 2131100558;
    public static int material_on_surface_disabled = 2131100559;
    public static int material_on_surface_emphasis_high_type = 2131100560;
    public static int material_on_surface_emphasis_medium = 2131100561;
    public static int material_on_surface_stroke = 2131100562;
    /**
     * After a gap of 53, this run continues unbroken through mtrl_scrim_color. That is 51 fields
     * from 2131100615 to 2131100665.
     */
    public static int material_slider_active_tick_marks_color = 2131100615;
    public static int material_slider_active_track_color = 2131100616;
    public static int material_slider_halo_color = 2131100617;
    public static int material_slider_inactive_tick_marks_color = 2131100618;
    public static int material_slider_inactive_track_color = 2131100619;
    public static int material_slider_thumb_color = 2131100620;
    public static int material_timepicker_button_background = 2131100621;
    public static int material_timepicker_button_stroke = 2131100622;
    public static int material_timepicker_clock_text_color = 2131100623;
    public static int material_timepicker_clockface = 2131100624;
    public static int material_timepicker_modebutton_tint = 2131100625;
    /**
     * The mtrl entries mix selectors, ripple, stroke and tint names in one sequence. Their order
     * comes purely from sorting the names, not from grouping by widget.
     */
    public static int mtrl_btn_bg_color_selector = 2131100626;
    public static int mtrl_btn_ripple_color = 2131100627;
    public static int mtrl_btn_stroke_color_selector = 2131100628;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100629;
    public static int mtrl_btn_text_btn_ripple_color = 2131100630;
    public static int mtrl_btn_text_color_disabled = 2131100631;
    public static int mtrl_btn_text_color_selector = 2131100632;
    public static int mtrl_btn_transparent_bg_color = 2131100633;
    public static int mtrl_calendar_item_stroke_color = 2131100634;
    public static int mtrl_calendar_selected_range = 2131100635;
    public static int mtrl_card_view_foreground = 2131100636;
    public static int mtrl_card_view_ripple = 2131100637;
    public static int mtrl_chip_background_color = 2131100638;
    public static int mtrl_chip_close_icon_tint = 2131100639;
    public static int mtrl_chip_surface_color = 2131100640;
    public static int mtrl_chip_text_color = 2131100641;
    public static int mtrl_choice_chip_background_color = 2131100642;
    public static int mtrl_choice_chip_ripple_color = 2131100643;
    public static int mtrl_choice_chip_text_color = 2131100644;
    public static int mtrl_error = 2131100645;
    public static int mtrl_fab_bg_color_selector = 2131100646;
    public static int mtrl_fab_icon_text_color_selector = 2131100647;
    public static int mtrl_fab_ripple_color = 2131100648;
    public static int mtrl_filled_background_color = 2131100649;
    public static int mtrl_filled_icon_tint = 2131100650;
    public static int mtrl_filled_stroke_color = 2131100651;
    public static int mtrl_indicator_text_color = 2131100652;
    public static int mtrl_navigation_bar_colored_item_tint = 2131100653;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131100654;
    public static int mtrl_navigation_bar_item_tint = 2131100655;
    public static int mtrl_navigation_bar_ripple_color = 2131100656;
    public static int mtrl_navigation_item_background_color = 2131100657;
    public static int mtrl_navigation_item_icon_tint = 2131100658;
    public static int mtrl_navigation_item_text_color = 2131100659;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100660;
    public static int mtrl_on_surface_ripple_color = 2131100661;
    public static int mtrl_outlined_icon_tint = 2131100662;
    public static int mtrl_outlined_stroke_color = 2131100663;
    public static int mtrl_popupmenu_overlay_color = 2131100664;
    public static int mtrl_scrim_color = 2131100665;
    /**
     * A gap of 5 separates the scrim entry at 2131100665 from the tabs entries starting at
     * 2131100670. From there the values run contiguously through the two notification entries, up
     * to 2131100682.
     */
    public static int mtrl_tabs_colored_ripple_color = 2131100670;
    public static int mtrl_tabs_icon_color_selector = 2131100671;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100672;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100673;
    public static int mtrl_tabs_ripple_color = 2131100674;
    public static int mtrl_text_btn_text_color_selector = 2131100675;
    public static int mtrl_textinput_default_box_stroke_color = 2131100676;
    public static int mtrl_textinput_disabled_color = 2131100677;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100678;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100679;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100680;
    public static int notification_action_color_filter = 2131100681;
    public static int notification_icon_bg_color = 2131100682;
    /**
     * After a jump of 46, primary_dark_material_dark and its light twin take 2131100728 and
     * 2131100729. A further gap of 5 comes before primary_material_dark at 2131100734.
     */
    public static int primary_dark_material_dark = 2131100728;
    public static int primary_dark_material_light = 2131100729;
    public static int primary_material_dark = 2131100734;
    public static int primary_material_light = 2131100735;
    public static int primary_text_default_material_dark = 2131100736;
    public static int primary_text_default_material_light = 2131100737;
    public static int primary_text_disabled_material_dark = 2131100738;
    public static int primary_text_disabled_material_light = 2131100739;
    public static int ripple_material_dark = 2131100740;
    public static int ripple_material_light = 2131100741;
    /**
     * A jump of 61 after ripple_material_light at 2131100741 brings the secondary text entries to
     * 2131100802 through 2131100805.
     */
    public static int secondary_text_default_material_dark = 2131100802;
    public static int secondary_text_default_material_light = 2131100803;
    public static int secondary_text_disabled_material_dark = 2131100804;
    public static int secondary_text_disabled_material_light = 2131100805;
    /**
     * The six switch thumb entries, from 2131100816 to 2131100821, form three dark and light
     * pairs. In each pair the light value is one above the dark value.
     */
    public static int switch_thumb_disabled_material_dark = 2131100816;
    public static int switch_thumb_disabled_material_light = 2131100817;
    public static int switch_thumb_material_dark = 2131100818;
    public static int switch_thumb_material_light = 2131100819;
    public static int switch_thumb_normal_material_dark = 2131100820;
    public static int switch_thumb_normal_material_light = 2131100821;
    /**
     * A gap of 6 precedes the tooltip pair. A gap of 63 then follows it before the zui entries
     * start.
     */
    public static int tooltip_background_dark = 2131100827;
    public static int tooltip_background_light = 2131100828;
    /**
     * The zui entries form one unbroken run of 47 fields, from 2131100891 to 2131100937, each one
     * above the previous.
     */
    public static int zui_action_option_background_color = 2131100891;
    public static int zui_action_option_text_color = 2131100892;
    public static int zui_attachment_indicator_color_inactive = 2131100893;
    public static int zui_avatar_view_text_color = 2131100894;
    public static int zui_banner_lost_connection_background_color = 2131100895;
    public static int zui_banner_lost_connection_text_color = 2131100896;
    public static int zui_cell_pending_indicator_color = 2131100897;
    public static int zui_color_accent = 2131100898;
    /**
     * Suffixes sort as text, so zui_color_black_100 at 2131100900 lies between _07 at 2131100899
     * and _12 at 2131100901. It does not come after _87.
     */
    public static int zui_color_black_07 = 2131100899;
    public static int zui_color_black_100 = 2131100900;
    public static int zui_color_black_12 = 2131100901;
    public static int zui_color_black_13 = 2131100902;
    public static int zui_color_black_34 = 2131100903;
    public static int zui_color_black_38 = 2131100904;
    public static int zui_color_black_54 = 2131100905;
    public static int zui_color_black_60 = 2131100906;
    public static int zui_color_black_87 = 2131100907;
    public static int zui_color_disabled = 2131100908;
    public static int zui_color_grey_400 = 2131100909;
    public static int zui_color_light_grey = 2131100910;
    public static int zui_color_platinum = 2131100911;
    public static int zui_color_primary = 2131100912;
    public static int zui_color_primary_dark = 2131100913;
    public static int zui_color_red_300 = 2131100914;
    public static int zui_color_red_600 = 2131100915;
    public static int zui_color_surface_disabled = 2131100916;
    public static int zui_color_transparent = 2131100917;
    public static int zui_color_white_100 = 2131100918;
    public static int zui_color_white_60 = 2131100919;
    public static int zui_color_white_80 = 2131100920;
    public static int zui_divider_color = 2131100921;
    public static int zui_error_background_color = 2131100922;
    public static int zui_error_text_color = 2131100923;
    public static int zui_icon_background_color = 2131100924;
    /**
     * The plain hint color name sorts ahead of its suffixed forms. That gives 2131100925 for the
     * base entry, 2131100926 for _disabled and 2131100927 for _enabled.
     */
    public static int zui_input_box_hint_color = 2131100925;
    public static int zui_input_box_hint_color_disabled = 2131100926;
    public static int zui_input_box_hint_color_enabled = 2131100927;
    public static int zui_input_box_send_btn_color_inactive = 2131100928;
    public static int zui_notification_indicator_color = 2131100929;
    public static int zui_progress_toolbar_background_color = 2131100930;
    public static int zui_response_bubble_color = 2131100931;
    /**
     * zui_text_color_light_primary at 2131100934 is directly followed by
     * zui_text_color_light_primary_dark at 2131100935, following the same prefix-first ordering.
     */
    public static int zui_text_color_dark_primary = 2131100932;
    public static int zui_text_color_dark_secondary = 2131100933;
    public static int zui_text_color_light_primary = 2131100934;
    public static int zui_text_color_light_primary_dark = 2131100935;
    public static int zui_text_color_light_white = 2131100936;
    public static int zui_window_background_color = 2131100937;
}
