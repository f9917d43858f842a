/*
 * Mirrors layout resource ids from the generated R.layout class into public static int fields,
 * grouped by name prefix. Each field is copied once when the class initializes, in declaration
 * order, so reading LayoutResourceIds.x gives the same value as R.layout.x unless something
 * assigns to the field. The fields are not final, so they are not compile-time constants: they
 * cannot serve as switch case labels or annotation values. Any assignment changes the id seen by
 * every later reader in the process.
 */
package zendesk.classic.messaging;

/**
 * Layout resource ids used by the messaging UI.
 */
public final class LayoutResourceIds {

    /**
     * Action bar, menu, dialog and search layouts under the abc_ prefix. Each value is an int id
     * to hand to a LayoutInflater, not a view. Ids are assigned when the app is built, so they
     * should not be persisted across builds.
     */
    public static int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
    public static int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
    public static int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
    public static int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
    public static int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    /**
     * Screen-level abc_ layouts follow. As with every field here, the value is read from R.layout
     * during class initialization, so reordering these lines changes no id.
     */
    public static int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static int abc_screen_simple = R.layout.abc_screen_simple;
    public static int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public static int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static int abc_search_view = R.layout.abc_search_view;
    public static int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static int abc_tooltip = R.layout.abc_tooltip;
    /**
     * custom_dialog has no prefix but is mirrored the same way. Inflating a field that was
     * reassigned to 0 fails with Resources.NotFoundException, since 0 is not a valid resource id.
     */
    public static int custom_dialog = R.layout.custom_dialog;
    /**
     * Layouts under the design_ prefix, covering bottom navigation, bottom sheet, snackbar, tab,
     * navigation item and text-input icon layouts.
     */
    public static int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
    public static int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
    public static int design_layout_snackbar = R.layout.design_layout_snackbar;
    public static int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
    public static int design_layout_tab_icon = R.layout.design_layout_tab_icon;
    public static int design_layout_tab_text = R.layout.design_layout_tab_text;
    public static int design_menu_item_action_area = R.layout.design_menu_item_action_area;
    public static int design_navigation_item = R.layout.design_navigation_item;
    public static int design_navigation_item_header = R.layout.design_navigation_item_header;
    public static int design_navigation_item_separator = R.layout.design_navigation_item_separator;
    public static int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
    public static int design_navigation_menu = R.layout.design_navigation_menu;
    public static int design_navigation_menu_item = R.layout.design_navigation_menu_item;
    public static int design_text_input_end_icon = R.layout.design_text_input_end_icon;
    public static int design_text_input_start_icon = R.layout.design_text_input_start_icon;
    /**
     * Two ime_ test activity layouts, mirrored like the rest; this class treats no field
     * differently from another.
     */
    public static int ime_base_split_test_activity = R.layout.ime_base_split_test_activity;
    public static int ime_secondary_split_test_activity = R.layout.ime_secondary_split_test_activity;

    /**
     * material_ layouts for chip input, clock and time picker views.
     * material_clock_period_toggle_land is a separately named resource, not a qualifier, so the
     * platform never swaps it in for the plain toggle on its own.
     */
    public static int material_chip_input_combo = R.layout.material_chip_input_combo;
    public static int material_clock_display = R.layout.material_clock_display;
    public static int material_clock_display_divider = R.layout.material_clock_display_divider;
    public static int material_clock_period_toggle = R.layout.material_clock_period_toggle;
    public static int material_clock_period_toggle_land = R.layout.material_clock_period_toggle_land;
    public static int material_clockface_textview = R.layout.material_clockface_textview;
    public static int material_clockface_view = R.layout.material_clockface_view;
    public static int material_radial_view_group = R.layout.material_radial_view_group;
    public static int material_textinput_timepicker = R.layout.material_textinput_timepicker;
    public static int material_time_chip = R.layout.material_time_chip;
    public static int material_time_input = R.layout.material_time_input;
    public static int material_timepicker = R.layout.material_timepicker;
    public static int material_timepicker_dialog = R.layout.material_timepicker_dialog;
    public static int material_timepicker_textinput_display = R.layout.material_timepicker_textinput_display;
    /**
     * mtrl_ alert dialog layouts, including the single-choice and multi-choice item rows.
     */
    public static int mtrl_alert_dialog = R.layout.mtrl_alert_dialog;
    public static int mtrl_alert_dialog_actions = R.layout.mtrl_alert_dialog_actions;
    public static int mtrl_alert_dialog_title = R.layout.mtrl_alert_dialog_title;
    public static int mtrl_alert_select_dialog_item = R.layout.mtrl_alert_select_dialog_item;
    public static int mtrl_alert_select_dialog_multichoice = R.layout.mtrl_alert_select_dialog_multichoice;
    public static int mtrl_alert_select_dialog_singlechoice = R.layout.mtrl_alert_select_dialog_singlechoice;
    /**
     * mtrl_ calendar layouts for day, day-of-week header, month and year cells, plus the
     * horizontal and vertical containers.
     */
    public static int mtrl_calendar_day = R.layout.mtrl_calendar_day;
    public static int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;
    public static int mtrl_calendar_days_of_week = R.layout.mtrl_calendar_days_of_week;
    public static int mtrl_calendar_horizontal = R.layout.mtrl_calendar_horizontal;
    public static int mtrl_calendar_month = R.layout.mtrl_calendar_month;
    public static int mtrl_calendar_month_labeled = R.layout.mtrl_calendar_month_labeled;
    public static int mtrl_calendar_month_navigation = R.layout.mtrl_calendar_month_navigation;
    public static int mtrl_calendar_months = R.layout.mtrl_calendar_months;
    public static int mtrl_calendar_vertical = R.layout.mtrl_calendar_vertical;
    public static int mtrl_calendar_year = R.layout.mtrl_calendar_year;
    /**
     * mtrl_ snackbar and navigation rail item layouts.
     */
    public static int mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;
    public static int mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;
    public static int mtrl_navigation_rail_item = R.layout.mtrl_navigation_rail_item;
    /**
     * mtrl_ date picker layouts: actions, dialog and fullscreen forms, header parts, and
     * text-input fields for a single date and a date range.
     */
    public static int mtrl_picker_actions = R.layout.mtrl_picker_actions;
    public static int mtrl_picker_dialog = R.layout.mtrl_picker_dialog;
    public static int mtrl_picker_fullscreen = R.layout.mtrl_picker_fullscreen;
    public static int mtrl_picker_header_dialog = R.layout.mtrl_picker_header_dialog;
    public static int mtrl_picker_header_fullscreen = R.layout.mtrl_picker_header_fullscreen;
    public static int mtrl_picker_header_selection_text = R.layout.mtrl_picker_header_selection_text;
    public static int mtrl_picker_header_title_text = R.layout.mtrl_picker_header_title_text;
    public static int mtrl_picker_header_toggle = R.layout.mtrl_picker_header_toggle;
    public static int mtrl_picker_text_input_date = R.layout.mtrl_picker_text_input_date;
    public static int mtrl_picker_text_input_date_range = R.layout.mtrl_picker_text_input_date_range;

    /**
     * notification_ template layouts. Because the fields are static, every reader in the process
     * shares one value per field.
     */
    public static int notification_action = R.layout.notification_action;
    public static int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static int notification_template_part_time = R.layout.notification_template_part_time;

    /**
     * Select-dialog rows in plain, multi-choice and single-choice forms, and the spinner dropdown
     * row.
     */
    public static int select_dialog_item_material = R.layout.select_dialog_item_material;
    public static int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    public static int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    /**
     * Layouts with the zui_ prefix belong to the messaging UI itself, starting with the activity
     * and the lost-connection banner.
     */
    public static int zui_activity_messaging = R.layout.zui_activity_messaging;
    public static int zui_banner_lost_connection = R.layout.zui_banner_lost_connection;
    /**
     * zui_cell_ layouts, split by sender: agent file, image and message cells, then end-user file,
     * image and message cells. These sit alongside articles, response options, system message and
     * typing indicator cells.
     */
    public static int zui_cell_action_options = R.layout.zui_cell_action_options;
    public static int zui_cell_agent_file_view = R.layout.zui_cell_agent_file_view;
    public static int zui_cell_agent_image_view = R.layout.zui_cell_agent_image_view;
    public static int zui_cell_agent_message_view = R.layout.zui_cell_agent_message_view;
    public static int zui_cell_agent_response_label = R.layout.zui_cell_agent_response_label;
    public static int zui_cell_articles_response = R.layout.zui_cell_articles_response;
    public static int zui_cell_end_user_file_view = R.layout.zui_cell_end_user_file_view;
    public static int zui_cell_end_user_image_view = R.layout.zui_cell_end_user_image_view;
    public static int zui_cell_end_user_message = R.layout.zui_cell_end_user_message;
    public static int zui_cell_file_content = R.layout.zui_cell_file_content;
    public static int zui_cell_response_options = R.layout.zui_cell_response_options;
    public static int zui_cell_response_options_stacked = R.layout.zui_cell_response_options_stacked;
    public static int zui_cell_system_message = R.layout.zui_cell_system_message;
    public static int zui_cell_typing_indicator = R.layout.zui_cell_typing_indicator;
    /**
     * Navbar and dialog layouts, then two response option layouts: one for an option and one for a
     * selected option.
     */
    public static int zui_layout_navbar = R.layout.zui_layout_navbar;
    public static int zui_messaging_dialog = R.layout.zui_messaging_dialog;
    public static int zui_response_options_option = R.layout.zui_response_options_option;
    public static int zui_response_options_selected_option = R.layout.zui_response_options_selected_option;
    /**
     * zui_view_ layouts, holding content pieces named after the cells above and shared views such
     * as the article, attachment menu, attachments indicator and avatar.
     */
    public static int zui_view_action_option = R.layout.zui_view_action_option;
    public static int zui_view_action_options_content = R.layout.zui_view_action_options_content;
    public static int zui_view_agent_file_cell_content = R.layout.zui_view_agent_file_cell_content;
    public static int zui_view_agent_image_cell_content = R.layout.zui_view_agent_image_cell_content;
    public static int zui_view_article = R.layout.zui_view_article;
    public static int zui_view_article_suggestion = R.layout.zui_view_article_suggestion;
    public static int zui_view_articles_response_content = R.layout.zui_view_articles_response_content;
    public static int zui_view_attachment_menu = R.layout.zui_view_attachment_menu;
    public static int zui_view_attachments_indicator = R.layout.zui_view_attachments_indicator;
    public static int zui_view_avatar = R.layout.zui_view_avatar;
    public static int zui_view_end_user_file_cell_content = R.layout.zui_view_end_user_file_cell_content;
    public static int zui_view_end_user_image_cell_content = R.layout.zui_view_end_user_image_cell_content;
    public static int zui_view_end_user_message_cell_content = R.layout.zui_view_end_user_message_cell_content;
    /**
     * Input box and main messaging view, then the remaining content views. Like every field here,
     * each is assignable at runtime, and a reassignment changes the id any later reader gets.
     */
    public static int zui_view_input_box = R.layout.zui_view_input_box;
    public static int zui_view_messaging = R.layout.zui_view_messaging;
    public static int zui_view_response_options_content = R.layout.zui_view_response_options_content;
    public static int zui_view_system_message = R.layout.zui_view_system_message;
    public static int zui_view_text_response_content = R.layout.zui_view_text_response_content;
    public static int zui_view_typing_indicator_content = R.layout.zui_view_typing_indicator_content;
}
