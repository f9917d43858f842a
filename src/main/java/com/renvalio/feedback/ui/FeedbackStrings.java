/*
 * Copies string resource ids into public static int fields, one per string, filled once when the
 * class loads. The fields are not final, so they are not compile-time constants and cannot serve
 * as switch case labels. Any code can overwrite one of them, which changes what every later reader
 * gets.
 */
package com.renvalio.feedback.ui;

public final class FeedbackStrings {
    public static int app_feedback_title = R.string.app_feedback_title;

    public static int feedback_go_back = R.string.feedback_go_back;

    public static int ub_button_close_default = R.string.ub_button_close_default;

    public static int ub_button_continue_default = R.string.ub_button_continue_default;

    /**
     * The Play Store button entry sits with the other button defaults, apart from the four
     * ub_dialog_playStore entries below.
     */
    public static int ub_button_playStore_default = R.string.ub_button_playStore_default;

    public static int ub_button_submit_default = R.string.ub_button_submit_default;

    /**
     * The three camera-access entries, allow, denied and denied_details, are separate ids, so each
     * one is looked up on its own.
     */
    public static int ub_camera_access_allow = R.string.ub_camera_access_allow;

    public static int ub_camera_access_denied = R.string.ub_camera_access_denied;

    public static int ub_camera_access_denied_details = R.string.ub_camera_access_denied_details;

    public static int ub_dialog_playStore_message = R.string.ub_dialog_playStore_message;

    public static int ub_dialog_playStore_negative = R.string.ub_dialog_playStore_negative;

    public static int ub_dialog_playStore_positive = R.string.ub_dialog_playStore_positive;

    public static int ub_dialog_playStore_title = R.string.ub_dialog_playStore_title;

    public static int ub_edit_title = R.string.ub_edit_title;

    /**
     * The mood entries hold two named sets: hate, dislike, neutral, like and love, and one to five
     * stars. They appear in alphabetical order, so five_star comes before four_star and hate sits
     * between four_star and like. Nothing here encodes scale order.
     */
    public static int ub_element_mood_adjust_instructions = R.string.ub_element_mood_adjust_instructions;

    public static int ub_element_mood_dislike = R.string.ub_element_mood_dislike;

    public static int ub_element_mood_five_star = R.string.ub_element_mood_five_star;

    public static int ub_element_mood_four_star = R.string.ub_element_mood_four_star;

    public static int ub_element_mood_hate = R.string.ub_element_mood_hate;

    public static int ub_element_mood_like = R.string.ub_element_mood_like;

    public static int ub_element_mood_love = R.string.ub_element_mood_love;

    public static int ub_element_mood_neutral = R.string.ub_element_mood_neutral;

    public static int ub_element_mood_one_star = R.string.ub_element_mood_one_star;

    public static int ub_element_mood_select_rating = R.string.ub_element_mood_select_rating;

    public static int ub_element_mood_three_star = R.string.ub_element_mood_three_star;

    public static int ub_element_mood_two_star = R.string.ub_element_mood_two_star;

    public static int ub_element_required = R.string.ub_element_required;

    public static int ub_element_screenshot_delete = R.string.ub_element_screenshot_delete;

    public static int ub_element_screenshot_edit = R.string.ub_element_screenshot_edit;

    public static int ub_element_screenshot_message = R.string.ub_element_screenshot_message;

    public static int ub_element_screenshot_title = R.string.ub_element_screenshot_title;

    public static int ub_element_slider_select_rating = R.string.ub_element_slider_select_rating;

    public static int ub_field_error = R.string.ub_field_error;

    public static int ub_menu_add = R.string.ub_menu_add;

    public static int ub_menu_done = R.string.ub_menu_done;

    public static int ub_menu_undo = R.string.ub_menu_undo;

    public static int ub_screenshot_preview = R.string.ub_screenshot_preview;

    public static int ub_sdk_permission_disabled_label = R.string.ub_sdk_permission_disabled_label;

    public static int ub_take_picture = R.string.ub_take_picture;

    public static int ub_lorrovia_logo = R.string.ub_lorrovia_logo;

    /**
     * The only entry without the ub_ prefix, placed after ub_lorrovia_logo rather than in sorted
     * order.
     */
    public static int lorrovia_passive_form_error = R.string.lorrovia_passive_form_error;
}
