/*
 * Maps seventy-six string names to int ids in public static non-final fields; the names are sorted
 * and the ids rise with them, from 2132021644 to 2132021739, but not by one each time. Several
 * values are skipped, so an id cannot be found by adding an offset to the first one and must be
 * read from its field. Because no field is final, each is read at run time rather than folded in
 * as a constant, and none can be a switch case label.
 */
package app.render;

// String resource ids.
public final class StringIds {
  /**
   * First and smallest id, 2132021644; the next field is 2132021645, then the values jump to
   * 2132021648, skipping two.
   */
  public static int zuia_accessibility_loading_label = 2132021644;
  public static int zuia_accessibility_message_dismiss = 2132021645;
  public static int zuia_back_button_accessibility_label = 2132021648;
  /**
   * The four zuia_connection_banner_label_ fields take 2132021650 to 2132021653, one apart;
   * 2132021649 comes just before them and is held by no field here.
   */
  public static int zuia_connection_banner_label_connected = 2132021650;
  public static int zuia_connection_banner_label_disconnected = 2132021651;
  public static int zuia_connection_banner_label_reconnecting = 2132021652;
  public static int zuia_connection_banner_label_state_reconnected = 2132021653;
  public static int zuia_connection_refresh_button_accessibility_label = 2132021654;
  public static int zuia_conversation_header_logo = 2132021655;
  public static int zuia_conversation_list_item_content_accessibility_label = 2132021656;
  public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 2132021657;
  public static int zuia_conversation_list_item_one_unread_message_accessibility_label = 2132021658;
  public static int zuia_conversation_list_item_unread_indicator_maximum = 2132021659;
  public static int zuia_conversation_list_item_unread_messages_accessibility_label = 2132021660;
  /**
   * After 2132021660 the values jump by eleven to 2132021671, and later 2132021675 is skipped
   * between 2132021674 and 2132021676.
   */
  public static int zuia_dialog_camera = 2132021671;
  public static int zuia_dialog_gallery = 2132021672;
  public static int zuia_dialog_take_a_photo = 2132021673;
  public static int zuia_dialog_upload_a_file = 2132021674;
  public static int zuia_form_dropdown_menu_accessibility_label = 2132021676;
  /**
   * Same name as a field in ViewIds but a different value, 2132021677 here against 2131363728
   * there, so code must qualify the name with its class.
   */
  public static int zuia_form_field_counter_label = 2132021677;
  public static int zuia_form_field_invalid_email_error = 2132021678;
  public static int zuia_form_field_max_character_error = 2132021679;
  public static int zuia_form_field_min_character_error = 2132021680;
  /**
   * The accessibility variant sorts before the plain label because 'a' precedes 'l', so ids
   * 2132021681 and 2132021682 follow that order.
   */
  public static int zuia_form_field_required_accessibility_label = 2132021681;
  public static int zuia_form_field_required_label = 2132021682;
  public static int zuia_form_next_button = 2132021683;
  public static int zuia_form_send_button = 2132021684;
  public static int zuia_form_submission_error = 2132021685;
  public static int zuia_generated_by_ai = 2132021686;
  public static int zuia_guide_article_view_article_failed_to_load_label = 2132021687;
  public static int zuia_guide_article_view_attachment_carousel_accessibility_action = 2132021688;
  public static int zuia_guide_article_view_attachment_carousel_accessibility_label = 2132021689;
  public static int zuia_guide_article_view_attachment_carousel_accessibility_value = 2132021690;
  public static int zuia_guide_article_view_back_button_content_description = 2132021691;
  public static int zuia_guide_article_view_close_button_content_description = 2132021692;
  public static int zuia_guide_article_view_share_button_content_description = 2132021693;
  public static int zuia_guide_article_view_tap_to_retry_label = 2132021694;
  public static int zuia_guide_feedback_banner_option_no = 2132021695;
  public static int zuia_guide_feedback_banner_option_yes = 2132021696;
  public static int zuia_guide_feedback_banner_question = 2132021697;
  public static int zuia_hint_type_message = 2132021698;
  public static int zuia_image_thumbnail_accessibility_action_label = 2132021699;
  public static int zuia_image_thumbnail_accessibility_label = 2132021700;
  public static int zuia_label_add_attachments = 2132021701;
  public static int zuia_label_send_message = 2132021702;
  public static int zuia_load_more_messages_failed_to_load = 2132021703;
  public static int zuia_load_more_view_retry_button_accessibility_label = 2132021704;
  public static int zuia_multiconvo_conversation_list_screen_item_default_title_accessibility_label = 2132021705;
  public static int zuia_multiconvo_conversation_screen_header_default_title_accessibility_label = 2132021706;
  /**
   * Last of an unbroken run that began at 2132021677; the next field, 2132021709, skips
   * 2132021708.
   */
  public static int zuia_new_content_change_accessibility_label = 2132021707;
  public static int zuia_new_messages_banner_close_button_accessibility_label = 2132021709;
  public static int zuia_new_messages_banner_new_messages_accessibility_label = 2132021710;
  /**
   * Values jump from 2132021710 to 2132021713 here, and the single values 2132021716, 2132021718
   * and 2132021720 are skipped further down.
   */
  public static int zuia_no_matches_found_label = 2132021713;
  public static int zuia_option_not_supported = 2132021714;
  public static int zuia_postback_error_banner_accessibility_label = 2132021715;
  public static int zuia_quick_reply_button_accessibility_label = 2132021717;
  public static int zuia_send_button_accessibility_label = 2132021719;
  /**
   * From here to the end the ids run without gaps, 2132021721 to 2132021739, across nineteen
   * zuia_static_wait_time_banner_ fields.
   */
  public static int zuia_static_wait_time_banner_join_about_days = 2132021721;
  public static int zuia_static_wait_time_banner_join_about_hours = 2132021722;
  public static int zuia_static_wait_time_banner_join_about_minute = 2132021723;
  public static int zuia_static_wait_time_banner_join_about_minutes = 2132021724;
  public static int zuia_static_wait_time_banner_join_days = 2132021725;
  public static int zuia_static_wait_time_banner_join_hours = 2132021726;
  public static int zuia_static_wait_time_banner_join_minutes = 2132021727;
  public static int zuia_static_wait_time_banner_join_within_days = 2132021728;
  public static int zuia_static_wait_time_banner_join_within_hours = 2132021729;
  public static int zuia_static_wait_time_banner_join_within_minute = 2132021730;
  public static int zuia_static_wait_time_banner_join_within_minutes = 2132021731;
  /**
   * Six fields share the queue_position prefix and differ only in a suffix: few, many, one, other,
   * two and zero, in that sorted order. So 2132021732 is few and 2132021737 is zero; the values do
   * not rise with any count.
   */
  public static int zuia_static_wait_time_banner_queue_position_few = 2132021732;
  public static int zuia_static_wait_time_banner_queue_position_many = 2132021733;
  public static int zuia_static_wait_time_banner_queue_position_one = 2132021734;
  public static int zuia_static_wait_time_banner_queue_position_other = 2132021735;
  public static int zuia_static_wait_time_banner_queue_position_two = 2132021736;
  public static int zuia_static_wait_time_banner_queue_position_zero = 2132021737;
  public static int zuia_static_wait_time_banner_will_be_shortly = 2132021738;
  public static int zuia_static_wait_time_banner_you_are_up_next = 2132021739;
}
