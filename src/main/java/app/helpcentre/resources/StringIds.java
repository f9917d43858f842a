/*
 * Holds one mutable static int per named string entry, grouped only by name prefix; nothing in the
 * class computes, reads or checks them, so callers read a field by its exact name. The values are
 * distinct and rise in declaration order, with gaps between neighbours. Because no field is final,
 * none is a compile-time constant: each read goes through the field at run time, a write anywhere
 * is seen by every later reader, and no field can serve as a switch case label or annotation
 * element.
 */
package app.helpcentre.resources;

/**
 * With no declared constructor the implicit public one lets the class be instantiated, but every
 * member is static, so an instance carries no state.
 */
public final class StringIds {

  /**
   * The like and dislike entries sit together with consecutive values, 2132017494 and 2132017495;
   * that adjacency comes only from declaration order, not from any code linking them.
   */
  public static int article_dislike_content_description = 2132017494;

  public static int article_like_content_description = 2132017495;

  /**
   * The button_contact_ fields span 2132017927 to 2132017931 with 2132017930 held by no field, so
   * stepping by one from a known value can land on a number nothing here declares.
   */
  public static int button_contact_email_helpers = 2132017927;

  public static int button_contact_just_eat = 2132017928;

  public static int button_contact_livechat = 2132017929;

  public static int button_sending_ticket = 2132017931;

  /**
   * The three chat_bot_action_ fields are consecutive, 2132018002 to 2132018004, yet each must
   * still be named directly, since the class offers no lookup from a base value.
   */
  public static int chat_bot_action_button = 2132018002;

  public static int chat_bot_action_header = 2132018003;

  public static int chat_bot_action_message = 2132018004;

  public static int clear_text_end_icon_content_description = 2132018239;

  /**
   * The field named empty is an int like the rest; it holds 2132018722, a nonzero value distinct
   * from every other field in this class.
   */
  public static int empty = 2132018722;

  public static int error_article_not_found = 2132018731;

  public static int error_consumer_help_flow_message = 2132018734;

  public static int error_loading_articles = 2132018737;

  /**
   * Each error_ title has a matching description field, and in both the no-internet and offline
   * pairs the description is numbered first, for example 2132018742 before 2132018743, because
   * values follow name order rather than role.
   */
  public static int error_no_internet_description = 2132018742;

  public static int error_no_internet_title = 2132018743;

  public static int error_offline_description = 2132018744;

  public static int error_offline_title = 2132018745;

  public static int help_centre_contact_date_range_separator = 2132019207;

  public static int help_centre_contact_text_email_livechat = 2132019208;

  /**
   * The help_centre_contact_text_ family has three _cc_close/_cc_open sibling pairs, and in each
   * the close field is one below the open field, such as 2132019209 and 2132019210; code that
   * switches between them has to reference the field itself rather than add one.
   */
  public static int help_centre_contact_text_email_livechat_telephony_cc_close = 2132019209;

  public static int help_centre_contact_text_email_livechat_telephony_cc_open = 2132019210;

  public static int help_centre_contact_text_email_only_cc_close = 2132019211;

  public static int help_centre_contact_text_email_only_cc_open = 2132019212;

  public static int help_centre_contact_text_email_telephony_cc_close = 2132019213;

  public static int help_centre_contact_text_email_telephony_cc_open = 2132019214;

  public static int help_centre_contact_text_livechat_only = 2132019215;

  public static int help_centre_contact_text_livechat_telephony = 2132019216;

  public static int help_centre_contact_text_not_available = 2132019217;

  public static int help_centre_contact_text_telephony_only = 2132019218;

  public static int help_centre_contact_title = 2132019219;

  public static int help_error_generic_description = 2132019220;

  public static int help_error_generic_title = 2132019221;

  /**
   * The help_form_error_, help_form_hint_ and help_form_label_ families form one unbroken run from
   * 2132019222 to 2132019258, followed by help_form_order_item_date_and_id and help_form_title at
   * 2132019259 and 2132019260; the count-based entry of the same family is in PluralIds, not here.
   */
  public static int help_form_error_contact_reason_empty = 2132019222;

  public static int help_form_error_email_empty = 2132019223;

  public static int help_form_error_email_invalid = 2132019224;

  public static int help_form_error_message_empty = 2132019225;

  public static int help_form_error_message_too_long = 2132019226;

  public static int help_form_error_name_empty = 2132019227;

  public static int help_form_error_order_invalid_format = 2132019228;

  public static int help_form_error_phone_empty = 2132019229;

  public static int help_form_error_phone_invalid = 2132019230;

  public static int help_form_error_query_type_empty = 2132019231;

  public static int help_form_hint_contact_reason = 2132019232;

  public static int help_form_hint_email = 2132019233;

  public static int help_form_hint_legacy_message = 2132019234;

  public static int help_form_hint_message = 2132019235;

  public static int help_form_hint_name = 2132019236;

  public static int help_form_hint_order = 2132019237;

  public static int help_form_hint_phone = 2132019238;

  public static int help_form_hint_select_query = 2132019239;

  public static int help_form_label_contact_reason = 2132019240;

  public static int help_form_label_email = 2132019241;

  /**
   * The help_form_label_error_ fields come in text and title pairs, text numbered first:
   * 2132019242 and 2132019243, 2132019244 and 2132019245, then 2132019246 and 2132019247.
   */
  public static int help_form_label_error_limit_exceeded_text = 2132019242;

  public static int help_form_label_error_limit_exceeded_title = 2132019243;

  public static int help_form_label_error_order_not_found_text = 2132019244;

  public static int help_form_label_error_order_not_found_title = 2132019245;

  public static int help_form_label_error_unknown_text = 2132019246;

  public static int help_form_label_error_unknown_title = 2132019247;

  public static int help_form_label_legacy_message = 2132019248;

  public static int help_form_label_message = 2132019249;

  public static int help_form_label_name = 2132019250;

  public static int help_form_label_not_order_related = 2132019251;

  public static int help_form_label_order_dropdown = 2132019252;

  public static int help_form_label_order_free_text = 2132019253;

  public static int help_form_label_phone = 2132019254;

  public static int help_form_label_problem_queries = 2132019255;

  public static int help_form_label_send_request = 2132019256;

  public static int help_form_label_success_text = 2132019257;

  public static int help_form_label_success_title = 2132019258;

  public static int help_form_order_item_date_and_id = 2132019259;

  public static int help_form_title = 2132019260;

  /**
   * help_label_ and help_order_picker_label_ carry the run on without gaps up to 2132019268, after
   * which hint_search_topic skips to 2132019270.
   */
  public static int help_label_dial_unavailable = 2132019261;

  public static int help_label_get_help = 2132019262;

  public static int help_label_get_help_other_order = 2132019263;

  public static int help_label_ok = 2132019264;

  public static int help_order_picker_label_error_message = 2132019265;

  public static int help_order_picker_label_error_title = 2132019266;

  public static int help_order_picker_label_not_logged_in_message = 2132019267;

  public static int help_order_picker_label_not_order_related = 2132019268;

  public static int hint_search_topic = 2132019270;

  /**
   * Between hint_search_topic at 2132019270 and this field at 2132019323 lies a gap of 53 values,
   * so a field's value need not be close to its neighbour's.
   */
  public static int jet_appbar_navigation_back_description = 2132019323;

  /**
   * The label_ group holds 21 fields spread over the 37 values from 2132019356 to 2132019392, with
   * holes such as 2132019362 to 2132019364 and 2132019370 to 2132019374, so the count of fields is
   * not the width of their range.
   */
  public static int label_accessibility_loading = 2132019356;

  public static int label_additional_context_error_empty = 2132019357;

  public static int label_article_helpful = 2132019358;

  public static int label_chat_retry = 2132019359;

  public static int label_chat_with_us = 2132019360;

  public static int label_content_description_exit = 2132019361;

  public static int label_default_error_faq = 2132019365;

  /**
   * The textarea max and min length entries are adjacent with max first, 2132019367 then
   * 2132019368, again because ordering follows the names.
   */
  public static int label_error_form_input_textarea_max_length = 2132019367;

  public static int label_error_form_input_textarea_min_length = 2132019368;

  public static int label_fab_get_feedback = 2132019369;

  public static int label_form_textarea_counter = 2132019375;

  public static int label_log_in = 2132019377;

  public static int label_log_in_title = 2132019378;

  public static int label_log_in_to_view_order = 2132019379;

  public static int label_need_help = 2132019380;

  public static int label_no_orders_placed = 2132019381;

  public static int label_no_thanks = 2132019382;

  public static int label_select_an_order = 2132019383;

  public static int label_title_order_details_helpcentre = 2132019386;

  public static int label_title_order_details_helpcentre_slingshot = 2132019387;

  public static int label_try_again = 2132019392;

  /**
   * The three notification_ fields are not consecutive: 2132019971, then 2132019980 and
   * 2132019981.
   */
  public static int notification_label_action_end_chat = 2132019971;

  public static int notification_text_chat = 2132019980;

  public static int notification_title_chat = 2132019981;

  /**
   * The orders_label_ fields run from 2132020210 to 2132020286; base entries and their _variant
   * and _variant_2 siblings are separate fields with their own values, and nothing here maps one
   * to another.
   */
  public static int orders_label_assigning_driver_reason_driver_assignment_delayed = 2132020210;

  public static int orders_label_assigning_driver_reason_driver_assignment_delayed_variant = 2132020211;

  public static int orders_label_driver_assigned_reason_driver_assigned_changed = 2132020212;

  /**
   * The orders_label_message_ entries run with no gaps from 2132020237 to 2132020260, so inserting
   * a field among them shifts nothing else here but breaks that unbroken sequence unless values
   * are renumbered.
   */
  public static int orders_label_message_order_status_awaiting_confirmation_message = 2132020237;

  public static int orders_label_message_order_status_awaiting_confirmation_message_average_delivery_time_order_date = 2132020238;

  public static int orders_label_message_order_status_awaiting_confirmation_message_variant = 2132020239;

  public static int orders_label_message_order_status_preorder_pending_message_default = 2132020240;

  public static int orders_label_message_status_accepted = 2132020241;

  public static int orders_label_message_status_assigning_driver = 2132020242;

  public static int orders_label_message_status_assigning_driver_reason_driver_assignment_delayed = 2132020243;

  public static int orders_label_message_status_assigning_driver_reason_driver_assignment_delayed_variant = 2132020244;

  public static int orders_label_message_status_assigning_driver_reason_driver_assignment_delayed_variant_2 = 2132020245;

  public static int orders_label_message_status_awaiting_confirmation_reason_acceptance_delayed = 2132020246;

  public static int orders_label_message_status_canceled = 2132020247;

  public static int orders_label_message_status_declined = 2132020248;

  public static int orders_label_message_status_driver_assigned = 2132020249;

  public static int orders_label_message_status_driver_assigned_variant = 2132020250;

  public static int orders_label_message_status_driver_at_customer = 2132020251;

  public static int orders_label_message_status_driver_at_customer_variant = 2132020252;

  public static int orders_label_message_status_driver_at_restaurant = 2132020253;

  public static int orders_label_message_status_driver_at_restaurant_variant = 2132020254;

  public static int orders_label_message_status_driver_at_store = 2132020255;

  public static int orders_label_message_status_due_date_delayed = 2132020256;

  public static int orders_label_message_status_on_its_way = 2132020257;

  /**
   * The three preorder_pending_date_format fields hold 2132020258, 2132020259 and 2132020260 and
   * differ only by name.
   */
  public static int orders_label_message_status_preorder_pending_date_format = 2132020258;

  public static int orders_label_message_status_restaurant_preorder_pending_date_format = 2132020259;

  public static int orders_label_message_status_store_preorder_pending_date_format = 2132020260;

  /**
   * orders_label_status_ fields start at 2132020263, leaving 2132020261 and 2132020262 unused by
   * any field, then run unbroken to 2132020286.
   */
  public static int orders_label_status_accepted = 2132020263;

  public static int orders_label_status_assigning_driver = 2132020264;

  public static int orders_label_status_assumed_completed_collection = 2132020265;

  public static int orders_label_status_assumed_completed_delivery = 2132020266;

  public static int orders_label_status_assumed_completed_groceries = 2132020267;

  public static int orders_label_status_awaiting_confirmation = 2132020268;

  public static int orders_label_status_canceled = 2132020269;

  public static int orders_label_status_collection_ready = 2132020270;

  public static int orders_label_status_completed_collection = 2132020271;

  public static int orders_label_status_completed_delivery = 2132020272;

  public static int orders_label_status_completed_order_collected = 2132020273;

  public static int orders_label_status_declined = 2132020274;

  public static int orders_label_status_delayed = 2132020275;

  public static int orders_label_status_delivered = 2132020276;

  public static int orders_label_status_delivering_your_order = 2132020277;

  public static int orders_label_status_driver_assigned = 2132020278;

  public static int orders_label_status_driver_at_customer = 2132020279;

  public static int orders_label_status_driver_at_restaurant = 2132020280;

  public static int orders_label_status_onitsway = 2132020281;

  public static int orders_label_status_preorder_pending = 2132020282;

  public static int orders_label_status_preparing_your_order = 2132020283;

  public static int orders_label_status_ready_for_collection = 2132020284;

  public static int orders_label_status_still_awaiting_confirmation = 2132020285;

  public static int orders_label_status_thanks_for_your_order = 2132020286;

  /**
   * The text_generated_message_ trio is consecutive, 2132021312 to 2132021314, while
   * text_user_info_mail_text jumps to 2132021317.
   */
  public static int text_generated_message_action = 2132021312;

  public static int text_generated_message_intro = 2132021313;

  public static int text_generated_message_order_number = 2132021314;

  public static int text_user_info_mail_text = 2132021317;

  /**
   * Among the title_ fields, the activity entries take 2132021321 to 2132021323, the welcome pair
   * 2132021326 and 2132021327, and the receipt entry jumps to 2132021351.
   */
  public static int title_activity_help_centre = 2132021321;

  public static int title_activity_personalised_help_logged_in = 2132021322;

  public static int title_activity_user_info_form = 2132021323;

  public static int title_help_centre_welcome_message = 2132021326;

  public static int title_help_centre_welcome_message_offline = 2132021327;

  public static int title_receipt_order_number = 2132021351;

  public static int title_section_article_question = 2132021352;

  /**
   * The _v2 field is a separate int, 2132021353, one above title_section_article_question; neither
   * refers to the other, so changing one leaves the other as it was.
   */
  public static int title_section_article_question_v2 = 2132021353;

  /**
   * The last two fields hold 2132021355 and 2132021357; a field added after them keeps the
   * ascending order only if its value is above 2132021357.
   */
  public static int toast_mail_sent_error = 2132021355;

  public static int toast_zendesk_initialisation_error = 2132021357;
}
