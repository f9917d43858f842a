/*
 * Groups 45 static int fields named for unlimited free delivery screens; the fields are static but
 * not final, so they are not compile-time constants and readers get the current value at run time
 * instead of having it inlined.
 */
package app.delivery.resources;

/**
 * Fields are listed alphabetically and values rise by one in that order: 44 fields span 2132021431
 * to 2132021474, since 2132021474 - 2132021431 + 1 = 44. A field inserted mid-list breaks the run
 * unless later values shift. faq_text_limit_v2 (2132021475) is the one field outside the run: it
 * takes the next value after it.
 */
public final class UnlimitedDeliveryResources {
  /**
   * Start of the run at offset 0, so a field's offset is its value minus 2132021431; for example,
   * unlimited_free_delivery_cancellation_button is 2132021433 - 2132021431 = 2.
   */
  public static int unlimited_free_delivery_active_plaque_subtitle = 2132021431;

  public static int unlimited_free_delivery_active_plaque_title = 2132021432;

  public static int unlimited_free_delivery_cancellation_button = 2132021433;

  public static int unlimited_free_delivery_cancellation_modal_button = 2132021434;

  public static int unlimited_free_delivery_cancellation_modal_pass_info_note = 2132021435;

  public static int unlimited_free_delivery_cancellation_modal_pass_info_subtitle = 2132021436;

  public static int unlimited_free_delivery_cancellation_modal_text = 2132021437;

  public static int unlimited_free_delivery_cancellation_modal_title = 2132021438;

  public static int unlimited_free_delivery_cancellation_success = 2132021439;

  public static int unlimited_free_delivery_cancellation_terms_and_conditions = 2132021440;

  public static int unlimited_free_delivery_cancellation_text = 2132021441;

  public static int unlimited_free_delivery_cancellation_title = 2132021442;

  /**
   * The three condition fields take offsets 12 to 14 (2132021443 to 2132021445), directly after
   * cancellation_title at 2132021442.
   */
  public static int unlimited_free_delivery_condition_membership = 2132021443;

  public static int unlimited_free_delivery_condition_min_order_value = 2132021444;

  public static int unlimited_free_delivery_condition_restaurant = 2132021445;

  public static int unlimited_free_delivery_faq_header = 2132021446;

  public static int unlimited_free_delivery_faq_text_cancellation = 2132021447;

  public static int unlimited_free_delivery_faq_text_cancellation_contact_us_ending = 2132021448;

  public static int unlimited_free_delivery_faq_text_help = 2132021449;

  public static int unlimited_free_delivery_faq_text_help_link_to_contact_us = 2132021450;

  public static int unlimited_free_delivery_faq_text_help_link_to_help_screen = 2132021451;

  /**
   * Offset 21 (2132021452 - 2132021431); the next field in the run is faq_text_purchase at offset
   * 22, not the v2 field listed between them.
   */
  public static int unlimited_free_delivery_faq_text_limit = 2132021452;

  /**
   * Value is 2132021475 - 2132021431 = 44 past the run start, one beyond the last offset 43, so
   * counting the run skips this field.
   */
  public static int unlimited_free_delivery_faq_text_limit_v2 = 2132021475;

  public static int unlimited_free_delivery_faq_text_purchase = 2132021453;

  public static int unlimited_free_delivery_faq_text_renewal = 2132021454;

  public static int unlimited_free_delivery_faq_title_cancellation = 2132021455;

  public static int unlimited_free_delivery_faq_title_help = 2132021456;

  public static int unlimited_free_delivery_faq_title_limit = 2132021457;

  public static int unlimited_free_delivery_faq_title_purchase = 2132021458;

  public static int unlimited_free_delivery_faq_title_renewal = 2132021459;

  public static int unlimited_free_delivery_get_help = 2132021460;

  /**
   * The three numbered benefits conditions are 2132021461 to 2132021463 in suffix order 1, 2, 3,
   * at offsets 30 to 32.
   */
  public static int unlimited_free_delivery_management_benefits_condition_1 = 2132021461;

  public static int unlimited_free_delivery_management_benefits_condition_2 = 2132021462;

  public static int unlimited_free_delivery_management_benefits_condition_3 = 2132021463;

  public static int unlimited_free_delivery_management_benefits_payments_note = 2132021464;

  public static int unlimited_free_delivery_management_benefits_title = 2132021465;

  public static int unlimited_free_delivery_management_intro_text = 2132021466;

  public static int unlimited_free_delivery_management_intro_title = 2132021467;

  public static int unlimited_free_delivery_privacy_statement = 2132021468;

  public static int unlimited_free_delivery_screen_subtitle = 2132021469;

  public static int unlimited_free_delivery_screen_title = 2132021470;

  public static int unlimited_free_delivery_terms_and_conditions = 2132021471;

  public static int unlimited_free_delivery_unlink_account = 2132021472;

  public static int unlimited_free_delivery_unlinking_guide = 2132021473;

  /**
   * Last value of the run at offset 43; a new field added to the end of the run would take
   * 2132021475, which faq_text_limit_v2 already holds.
   */
  public static int unlimited_free_delivery_up_button_cd = 2132021474;
}
