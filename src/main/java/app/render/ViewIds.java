/*
 * Maps 143 view names to int ids in public static fields that are not final, so the values are
 * read at run time and none can be a switch case label. Names are in character-code order, which
 * puts menu_ first, then zui_, then zuia_, since '_' sorts before 'a'. Values rise with that order
 * from 2131362803 to 2131363770, with five gaps; outside them each id is one above the field
 * before it.
 */
package app.render;

// View ids of the conversation UI components.
public final class ViewIds {
  /**
   * The camera and gallery ids are two apart, 2131362803 and 2131362805; no field here holds
   * 2131362804.
   */
  public static int menu_item_camera = 2131362803;
  public static int menu_item_gallery = 2131362805;
  /**
   * The zui_ ids start at 2131363603, 798 above 2131362805; zui_divider_view_end sorts before
   * zui_divider_view_start, so end takes 2131363603 and start 2131363604.
   */
  public static int zui_divider_view_end = 2131363603;
  public static int zui_divider_view_start = 2131363604;
  /**
   * Jumps from 2131363604 to 2131363617, leaving twelve values unused, then
   * zui_message_divider_text takes 2131363618.
   */
  public static int zui_message_divider = 2131363617;
  public static int zui_message_divider_text = 2131363618;
  /**
   * Another jump, from 2131363618 to 2131363633; from here an unbroken run of 118 ids reaches
   * 2131363750.
   */
  public static int zuia_action_buttons_container = 2131363633;
  public static int zuia_ai_border_view = 2131363634;
  public static int zuia_ai_disclaimer_text = 2131363635;
  public static int zuia_ai_sparkle_image = 2131363636;
  public static int zuia_arrow_down = 2131363637;
  public static int zuia_article_attachment_carousel = 2131363638;
  public static int zuia_article_back_button = 2131363639;
  public static int zuia_article_bottom_spacer = 2131363640;
  public static int zuia_article_close_button = 2131363641;
  public static int zuia_article_content_constraint_layout = 2131363642;
  public static int zuia_article_header = 2131363643;
  public static int zuia_article_loading_indicator_view = 2131363644;
  public static int zuia_article_retry_error_view = 2131363645;
  public static int zuia_article_scrollview = 2131363646;
  public static int zuia_article_share_button = 2131363647;
  public static int zuia_article_title = 2131363648;
  public static int zuia_article_viewer_content = 2131363649;
  public static int zuia_article_viewer_feedback_banner = 2131363650;
  public static int zuia_article_viewer_header = 2131363651;
  public static int zuia_article_webview_container = 2131363652;
  /**
   * zuia_attach_button sorts before zuia_attachment_carousel_list because '_' has a lower
   * character code than 'm', which gives it the lower id, 2131363653.
   */
  public static int zuia_attach_button = 2131363653;
  public static int zuia_attachment_carousel_list = 2131363654;
  public static int zuia_attachment_carousel_list_item_article_detail_container = 2131363655;
  public static int zuia_attachment_carousel_list_item_container = 2131363656;
  public static int zuia_attachment_carousel_list_item_image = 2131363657;
  public static int zuia_attachment_carousel_list_item_separator = 2131363658;
  public static int zuia_attachment_carousel_list_item_size = 2131363659;
  public static int zuia_attachment_carousel_list_item_type = 2131363660;
  public static int zuia_attachment_carousel_next_button = 2131363661;
  public static int zuia_attachment_carousel_next_button_icon_view = 2131363662;
  public static int zuia_attachment_carousel_prev_button = 2131363663;
  public static int zuia_attachment_carousel_prev_button_icon_view = 2131363664;
  public static int zuia_attachment_carousel_title = 2131363665;
  public static int zuia_avatar_container = 2131363666;
  public static int zuia_avatar_image_view = 2131363667;
  /**
   * zuia_back_button_icon_view and zuia_close_button_icon_view (2131363668, 2131363690) are
   * separate from the zuia_article_back_button and zuia_article_close_button ids, 2131363639 and
   * 2131363641.
   */
  public static int zuia_back_button_icon_view = 2131363668;
  public static int zuia_banner_background = 2131363669;
  public static int zuia_banner_label = 2131363670;
  public static int zuia_banner_layer = 2131363671;
  public static int zuia_bottom_sheet_actions_text = 2131363672;
  public static int zuia_bottom_sheet_container = 2131363673;
  public static int zuia_bottom_sheet_message_text = 2131363674;
  public static int zuia_button = 2131363675;
  public static int zuia_carousel_list = 2131363676;
  public static int zuia_carousel_list_item_article_button = 2131363677;
  public static int zuia_carousel_list_item_article_button_container = 2131363678;
  public static int zuia_carousel_list_item_avatar = 2131363679;
  public static int zuia_carousel_list_item_container = 2131363680;
  public static int zuia_carousel_list_item_description = 2131363681;
  public static int zuia_carousel_list_item_image = 2131363682;
  public static int zuia_carousel_list_item_title = 2131363683;
  /**
   * Next sorts before prev, so the carousel next button and its icon view take 2131363684 and
   * 2131363685, below prev at 2131363686 and 2131363687.
   */
  public static int zuia_carousel_next_button = 2131363684;
  public static int zuia_carousel_next_button_icon_view = 2131363685;
  public static int zuia_carousel_prev_button = 2131363686;
  public static int zuia_carousel_prev_button_icon_view = 2131363687;
  /**
   * The two zuia_cell_menu_ ids, copy 2131363688 and remove 2131363689, are one apart like all
   * neighbours in this run.
   */
  public static int zuia_cell_menu_copy = 2131363688;
  public static int zuia_cell_menu_remove = 2131363689;
  public static int zuia_close_button_icon_view = 2131363690;
  public static int zuia_composer_container = 2131363691;
  /**
   * Distinct from the LayoutIds field zuia_view_connection_banner: 2131363692 here against
   * 2131558926 there.
   */
  public static int zuia_connection_banner = 2131363692;
  public static int zuia_conversation_avatar_image_view = 2131363693;
  public static int zuia_conversation_date_timestamp = 2131363694;
  public static int zuia_conversation_divider = 2131363695;
  public static int zuia_conversation_extension_back_button = 2131363696;
  public static int zuia_conversation_extension_close_button = 2131363697;
  public static int zuia_conversation_extension_header = 2131363698;
  public static int zuia_conversation_extension_header_view = 2131363699;
  public static int zuia_conversation_extension_loading_indicator_view = 2131363700;
  public static int zuia_conversation_extension_retry_error_view = 2131363701;
  public static int zuia_conversation_extension_title = 2131363702;
  public static int zuia_conversation_extension_web_view_container = 2131363703;
  /**
   * Same pattern with the header: 2131363704 here, while LayoutIds holds 2131558930 under
   * zuia_view_conversation_header.
   */
  public static int zuia_conversation_header = 2131363704;
  public static int zuia_conversation_header_toolbar = 2131363705;
  public static int zuia_conversation_latest_message = 2131363706;
  public static int zuia_conversation_title = 2131363707;
  public static int zuia_conversation_unread_count = 2131363708;
  /**
   * zuia_dismiss and zuia_dismiss_accessibility are separate ids, 2131363709 and 2131363710; the
   * shorter name sorts first as a prefix of the longer.
   */
  public static int zuia_dismiss = 2131363709;
  public static int zuia_dismiss_accessibility = 2131363710;
  public static int zuia_error_indicator = 2131363711;
  public static int zuia_error_retry_button = 2131363712;
  public static int zuia_error_retry_message_text = 2131363713;
  public static int zuia_error_text = 2131363714;
  public static int zuia_error_view = 2131363715;
  /**
   * The five zuia_feedback_banner_ fields take 2131363716 to 2131363720 in name order, with
   * bottom_guideline before container and guideline.
   */
  public static int zuia_feedback_banner_bottom_guideline = 2131363716;
  public static int zuia_feedback_banner_container = 2131363717;
  public static int zuia_feedback_banner_guideline = 2131363718;
  public static int zuia_feedback_banner_label = 2131363719;
  public static int zuia_feedback_banner_options = 2131363720;
  public static int zuia_field_input = 2131363721;
  public static int zuia_field_label = 2131363722;
  public static int zuia_field_layout = 2131363723;
  public static int zuia_field_option = 2131363724;
  public static int zuia_file_icon = 2131363725;
  public static int zuia_file_name = 2131363726;
  public static int zuia_file_size = 2131363727;
  /**
   * Same name as the StringIds field but a separate value, 2131363728 here against 2132021677
   * there, so each use must say which class it means.
   */
  public static int zuia_form_field_counter_label = 2131363728;
  public static int zuia_form_fields_container = 2131363729;
  public static int zuia_form_layout = 2131363730;
  public static int zuia_form_response_subtitle = 2131363731;
  public static int zuia_form_response_title = 2131363732;
  public static int zuia_header_view = 2131363733;
  public static int zuia_icon_image = 2131363734;
  public static int zuia_image_view = 2131363735;
  public static int zuia_image_view_overlay = 2131363736;
  public static int zuia_item_container = 2131363737;
  public static int zuia_item_subtitle = 2131363738;
  public static int zuia_item_title = 2131363739;
  public static int zuia_label_text = 2131363740;
  public static int zuia_message_composer_view = 2131363741;
  public static int zuia_message_load_more_progress_indicator = 2131363742;
  public static int zuia_message_load_retry_button = 2131363743;
  public static int zuia_message_load_retry_container_view = 2131363744;
  public static int zuia_message_load_retry_label = 2131363745;
  public static int zuia_message_receipt_container = 2131363746;
  public static int zuia_message_text = 2131363747;
  /**
   * zuia_min_left_margin_text_field and its _barrier variant are consecutive, 2131363748 and
   * 2131363749.
   */
  public static int zuia_min_left_margin_text_field = 2131363748;
  public static int zuia_min_left_margin_text_field_barrier = 2131363749;
  /**
   * End of the long run at 2131363750; the next field jumps to 2131363752, so 2131363751 has no
   * field.
   */
  public static int zuia_new_messages_second_background = 2131363750;
  /**
   * From here to the end the 19 ids run without a gap, 2131363752 to 2131363770.
   */
  public static int zuia_progress_indicator = 2131363752;
  public static int zuia_quick_reply_chip_container = 2131363753;
  public static int zuia_quick_reply_chip_flow = 2131363754;
  public static int zuia_quick_reply_options_view = 2131363755;
  public static int zuia_quick_reply_options_view_container = 2131363756;
  public static int zuia_retry_button = 2131363757;
  public static int zuia_send_button = 2131363758;
  public static int zuia_share_button_icon_view = 2131363759;
  public static int zuia_submit_button = 2131363760;
  /**
   * zuia_text_cell_compose_view, container and view are 2131363761 to 2131363763; the text field
   * id, 2131363764, comes right after.
   */
  public static int zuia_text_cell_compose_view = 2131363761;
  public static int zuia_text_cell_container = 2131363762;
  public static int zuia_text_cell_view = 2131363763;
  public static int zuia_text_field = 2131363764;
  public static int zuia_typing_indicator = 2131363765;
  /**
   * Four zuia_unread_messages_ ids, 2131363766 to 2131363769; label sorts before
   * label_accessibility as its prefix, and view comes last.
   */
  public static int zuia_unread_messages_accessibility = 2131363766;
  public static int zuia_unread_messages_label = 2131363767;
  public static int zuia_unread_messages_label_accessibility = 2131363768;
  public static int zuia_unread_messages_view = 2131363769;
  /**
   * Largest id in this class; no other field here holds a value above 2131363770.
   */
  public static int zuia_wait_time_banner_compose_view = 2131363770;
}
