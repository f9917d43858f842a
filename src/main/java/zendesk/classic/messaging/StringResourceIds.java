/*
 * Mirrors string resource ids from R.string into public static int fields, grouped by name prefix.
 * Values are copied when the class initializes. Reading a field yields only an id; the text comes
 * from Resources.getString, which resolves it for the current locale on each call. The fields are
 * not final, so they are not compile-time constants, and assigning one changes the id every later
 * reader sees. BotMessagingConfig.Builder takes its default title and bot-name ids from two of
 * these fields.
 */
package zendesk.classic.messaging;

/**
 * String resource ids used by the messaging UI.
 */
public final class StringResourceIds {

    /**
     * abc_ strings for action bar and action menu descriptions. Only ids are stored, so after a
     * locale change a fresh getString call gives the new text with the same id.
     */
    public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static int abc_action_mode_done = R.string.abc_action_mode_done;
    public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static int abc_capital_off = R.string.abc_capital_off;
    public static int abc_capital_on = R.string.abc_capital_on;
    /**
     * Menu shortcut labels, one id for each modifier or key name.
     */
    public static int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    /**
     * Search view hint and description strings for clear, query, search, submit and voice.
     */
    public static int abc_search_hint = R.string.abc_search_hint;
    public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    /**
     * Share action and toolbar collapse strings, which close the abc_ group.
     */
    public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

    /**
     * Names ending in _behavior begin here; this class reads them like any other string id,
     * whatever their text holds.
     */
    public static int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

    public static int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    public static int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;

    /**
     * call_notification_ action and status texts, then character counter strings.
     * character_counter_pattern is mirrored only as an id; this class applies no formatting.
     */
    public static int call_notification_answer_action = R.string.call_notification_answer_action;
    public static int call_notification_answer_video_action = R.string.call_notification_answer_video_action;
    public static int call_notification_decline_action = R.string.call_notification_decline_action;
    public static int call_notification_hang_up_action = R.string.call_notification_hang_up_action;
    public static int call_notification_incoming_text = R.string.call_notification_incoming_text;
    public static int call_notification_ongoing_text = R.string.call_notification_ongoing_text;
    public static int call_notification_screening_text = R.string.call_notification_screening_text;
    public static int character_counter_content_description = R.string.character_counter_content_description;
    public static int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
    public static int character_counter_pattern = R.string.character_counter_pattern;
    public static int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;

    /**
     * Content descriptions for the error icon and the exposed dropdown menu.
     */
    public static int error_icon_content_description = R.string.error_icon_content_description;
    public static int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;

    /**
     * More _behavior ids, for floating action button transforms and hiding a bottom view on
     * scroll.
     */
    public static int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

    public static int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

    /**
     * Generic icon content description and item view role description.
     */
    public static int icon_content_description = R.string.icon_content_description;
    public static int item_view_role_description = R.string.item_view_role_description;

    /**
     * material_ strings for clock, motion easing, slider and time picker. getString returns each
     * of them as a String, including the easing entries.
     */
    public static int material_clock_display_divider = R.string.material_clock_display_divider;
    public static int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;
    public static int material_hour_selection = R.string.material_hour_selection;
    public static int material_hour_suffix = R.string.material_hour_suffix;
    public static int material_minute_selection = R.string.material_minute_selection;
    public static int material_minute_suffix = R.string.material_minute_suffix;
    public static int material_motion_easing_accelerated = R.string.material_motion_easing_accelerated;
    public static int material_motion_easing_decelerated = R.string.material_motion_easing_decelerated;
    public static int material_motion_easing_emphasized = R.string.material_motion_easing_emphasized;
    public static int material_motion_easing_linear = R.string.material_motion_easing_linear;
    public static int material_motion_easing_standard = R.string.material_motion_easing_standard;
    public static int material_slider_range_end = R.string.material_slider_range_end;
    public static int material_slider_range_start = R.string.material_slider_range_start;
    /**
     * Time picker labels, including the am and pm markers and the mode descriptions.
     */
    public static int material_timepicker_am = R.string.material_timepicker_am;
    public static int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;
    public static int material_timepicker_hour = R.string.material_timepicker_hour;
    public static int material_timepicker_minute = R.string.material_timepicker_minute;
    public static int material_timepicker_pm = R.string.material_timepicker_pm;
    public static int material_timepicker_select_time = R.string.material_timepicker_select_time;
    public static int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;

    /**
     * mtrl_ badge and chip descriptions, then the date picker strings.
     */
    public static int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
    public static int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    public static int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;
    public static int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;
    /**
     * mtrl_picker_ accessibility, header, validation and toggle strings. The range header has
     * selected, unselected, only-start and only-end variants, each with its own id, so the caller
     * picks the one that fits.
     */
    public static int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
    public static int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;
    public static int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
    public static int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
    public static int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
    public static int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
    public static int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
    public static int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
    public static int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
    public static int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    public static int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
    public static int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
    public static int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
    public static int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
    public static int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;
    public static int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
    public static int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
    public static int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
    public static int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
    public static int mtrl_picker_save = R.string.mtrl_picker_save;
    /**
     * Text-input hints for the date picker, and abbreviations for day, month and year.
     */
    public static int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
    public static int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;
    public static int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
    public static int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
    public static int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
    public static int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
    public static int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
    public static int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
    public static int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;
    public static int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;

    /**
     * Password toggle description and path_password_ entries. As with every entry, only the id is
     * held here, never the text.
     */
    public static int password_toggle_content_description = R.string.password_toggle_content_description;
    public static int path_password_eye = R.string.path_password_eye;
    public static int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static int path_password_strike_through = R.string.path_password_strike_through;
    /**
     * Search menu title and the status bar notification overflow text.
     */
    public static int search_menu_title = R.string.search_menu_title;
    public static int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;


    /**
     * zui_ strings for the messaging UI start here with attachment indicator descriptions. There
     * are separate ids for none, one and n selected attachments, so choosing one by count is left
     * to the caller.
     */
    public static int zui_attachment_indicator_accessibility = R.string.zui_attachment_indicator_accessibility;
    public static int zui_attachment_indicator_n_attachments_selected_accessibility = R.string.zui_attachment_indicator_n_attachments_selected_accessibility;
    public static int zui_attachment_indicator_no_attachments_selected_accessibility = R.string.zui_attachment_indicator_no_attachments_selected_accessibility;
    public static int zui_attachment_indicator_one_attachments_selected_accessibility = R.string.zui_attachment_indicator_one_attachments_selected_accessibility;
    /**
     * Bot label, yes and no button labels, camera permission messages, and suggested-article
     * headers in singular and plural forms.
     */
    public static int zui_bot_label = R.string.zui_bot_label;
    public static int zui_button_label_no = R.string.zui_button_label_no;
    public static int zui_button_label_yes = R.string.zui_button_label_yes;
    public static int zui_camera_permission_denied = R.string.zui_camera_permission_denied;
    public static int zui_camera_permission_denied_settings = R.string.zui_camera_permission_denied_settings;
    public static int zui_cell_text_suggested_article_header = R.string.zui_cell_text_suggested_article_header;
    public static int zui_cell_text_suggested_articles_header = R.string.zui_cell_text_suggested_articles_header;

    /**
     * zui_default_bot_name is the Builder's default name resource. BotMessagingConfig.getBotName
     * reads it only when the name text has no length, and the resulting profile is cached, so a
     * later locale change does not rename the bot there.
     */
    public static int zui_default_bot_name = R.string.zui_default_bot_name;
    /**
     * Email dialog hint and error, then the copy, delete and retry actions for a failed message.
     */
    public static int zui_dialog_email_error = R.string.zui_dialog_email_error;
    public static int zui_dialog_email_hint = R.string.zui_dialog_email_hint;
    public static int zui_failed_message_copy = R.string.zui_failed_message_copy;
    public static int zui_failed_message_delete = R.string.zui_failed_message_delete;
    public static int zui_failed_message_retry = R.string.zui_failed_message_retry;
    /**
     * Input hint, then labels for the attachment menus, connection states, dialog buttons, send
     * states and tap-to-retry.
     */
    public static int zui_hint_type_message = R.string.zui_hint_type_message;
    public static int zui_label_camera_menu = R.string.zui_label_camera_menu;
    public static int zui_label_connecting = R.string.zui_label_connecting;
    public static int zui_label_dialog_delete_btn = R.string.zui_label_dialog_delete_btn;
    public static int zui_label_dialog_retry_btn = R.string.zui_label_dialog_retry_btn;
    public static int zui_label_document_menu = R.string.zui_label_document_menu;
    public static int zui_label_failed = R.string.zui_label_failed;
    public static int zui_label_gallery_menu = R.string.zui_label_gallery_menu;
    public static int zui_label_reconnecting = R.string.zui_label_reconnecting;
    public static int zui_label_reconnecting_failed = R.string.zui_label_reconnecting_failed;
    public static int zui_label_send = R.string.zui_label_send;
    public static int zui_label_sent = R.string.zui_label_sent;
    public static int zui_label_tap_retry = R.string.zui_label_tap_retry;
    /**
     * zui_message_log_ strings, including two whose names end in _formatter. This class holds only
     * their ids; any arguments come from whoever formats them.
     */
    public static int zui_message_log_article_opened_formatter = R.string.zui_message_log_article_opened_formatter;
    public static int zui_message_log_article_suggestion_message = R.string.zui_message_log_article_suggestion_message;
    public static int zui_message_log_attachment_sending_failed = R.string.zui_message_log_attachment_sending_failed;
    public static int zui_message_log_default_visitor_name = R.string.zui_message_log_default_visitor_name;
    public static int zui_message_log_message_attachment_type_not_supported = R.string.zui_message_log_message_attachment_type_not_supported;
    public static int zui_message_log_message_attachments_not_supported = R.string.zui_message_log_message_attachments_not_supported;
    public static int zui_message_log_message_failed_to_send = R.string.zui_message_log_message_failed_to_send;
    public static int zui_message_log_message_file_exceeds_max_size = R.string.zui_message_log_message_file_exceeds_max_size;
    public static int zui_message_log_transfer_option_selection_formatter = R.string.zui_message_log_transfer_option_selection_formatter;
    /**
     * Retry button label, toolbar title and the file-open error. zui_toolbar_title is the
     * Builder's default title resource, which BotMessagingConfig.getTitle resolves with getString
     * on every call, unlike the cached bot name.
     */
    public static int zui_retry_button_label = R.string.zui_retry_button_label;
    public static int zui_toolbar_title = R.string.zui_toolbar_title;
    public static int zui_unable_open_file = R.string.zui_unable_open_file;
}
