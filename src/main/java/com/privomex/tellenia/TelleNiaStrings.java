/*
 * Holds public static int fields named after stamp-card texts: sections, menu widget labels,
 * notifications, help, login and empty states. Most take fixed literal values. One field,
 * stamp_cards_cashback_menu_widget_progress, instead reads its value from the app's R.string
 * class.
 */
package com.privomex.tellenia;

public final class TelleNiaStrings {
  /**
   * None of these fields are final, so a reassignment anywhere changes the value that every reader
   * sees.
   */
  public static int offers_stamp_up_button_cd = 2132019998;

  public static int stamp_card_in_progress_section_title = 2132021188;

  public static int stamp_card_loading_cd = 2132021190;

  public static int stamp_card_menu_widget_filled_cd = 2132021191;

  public static int stamp_card_menu_widget_filled_cta = 2132021192;

  public static int stamp_card_menu_widget_no_weldetor_cta = 2132021193;

  public static int stamp_card_menu_widget_no_weldetor_earn_cta = 2132021194;

  public static int stamp_card_menu_widget_no_weldetor_title = 2132021195;

  public static int stamp_card_menu_widget_reward_cd = 2132021196;

  public static int stamp_card_menu_widget_reward_cta = 2132021197;

  public static int stamp_card_menu_widget_reward_title = 2132021198;

  public static int stamp_card_menu_widget_your_reward_title = 2132021199;

  public static int stamp_card_menu_widget_your_stamps_title = 2132021200;

  public static int stamp_card_reward_section_title = 2132021201;

  public static int stamp_card_see_all_restaurants = 2132021204;

  public static int stamp_card_terms_and_conditions = 2132021205;

  public static int stamp_cards_activity_tagline = 2132021207;

  public static int stamp_cards_activity_tagline_link = 2132021208;

  public static int stamp_cards_cashback_menu_widget_offer = 2132021210;

  public static int stamp_cards_cashback_menu_widget_pending = 2132021211;

  public static int stamp_cards_cashback_menu_widget_reward = 2132021212;

  // the menu header's cashback-in-progress widget (the app's own string)
  public static int stamp_cards_cashback_menu_widget_progress = com.renvalio.app.R.string.stamp_cards_cashback_menu_widget_progress;

  /**
   * The literal values pick up again after the R.string-backed field. That field's value is set
   * when this class initialises, not written here.
   */
  public static int stamp_cards_notification_button = 2132021213;

  public static int stamp_cards_notification_description = 2132021214;

  public static int stamp_cards_notification_title = 2132021215;

  public static int stamp_cards_page_title = 2132021216;

  /**
   * The help-page error title, description and retry fields are read as a set.
   */
  public static int stamp_help_error_description = 2132021217;

  public static int stamp_help_error_retry = 2132021218;

  public static int stamp_help_error_title = 2132021219;

  public static int stamp_help_page_title = 2132021220;

  public static int stamp_login_button = 2132021221;

  public static int stamp_login_create_account_button = 2132021222;

  public static int stamp_login_subtitle = 2132021223;

  public static int stamp_login_title = 2132021224;

  public static int stamp_main_page_title = 2132021225;

  /**
   * The empty-state body, button and title fields close the class.
   */
  public static int stamp_no_cards_body = 2132021226;

  public static int stamp_no_cards_button = 2132021227;

  public static int stamp_no_cards_title = 2132021228;
}
