/*
 * Lists the app's feature flags, each constant pairing a code name with the string key used to
 * look it up. The key is the string form that FeatureFlags.getBoolean and getValue take, and
 * PreferenceFeatureFlags reads whatever key it is given as a preference name. So editing a key
 * string points lookups at a different stored value, while renaming a constant does not. Keys
 * often differ from constant names in prefix or suffix, and the block headings are plain comments
 * with no effect on lookup.
 */
package app.flags

import app.annotations.FlagApi

/**
 * The FlagApi marker applies to the whole enum, the same annotation FeatureFlags puts on getValue.
 */
@FlagApi
enum class FeatureFlag(
    val key: String
) {
/*
 *
 *  ACCOUNT
 *
 */
    ACCOUNT_GUEST_SESSION_MIGRATION_ENABLED("account_guest_session_migration_enabled"),
    ACCOUNT_NATIVE_SESSION_MIGRATION_ENABLED("account_native_session_migration_enabled"),
    ACCOUNT_PREEMPTIVE_REFRESH_TOKEN("account_preemptive_refresh_token"),
    ACCOUNT_REGISTRATION_MARKETING_CONSENT("account_registration_marketing_consent"),
    ACCOUNT_RETAIN_LOGIN_COUNTRY_SWITCH("account_retain_login_country_switch"),
    ACCOUNT_SNOWPLOW("account_snowplow"),
    ACCOUNT_SOCIAL_LOGIN_ON_REGISTRATION_ENABLED("account_social_login_on_registration_enabled"),
    APPROVED_AGE_VERIFICATION("approved_age_verification"),
    ALCOHOL_SELF_EXCLUSION("alcohol_self_exclusion"),
    ASSISTANT_CHAT("assistant_chat"),
    /**
     * The key adds an "_enabled" suffix that the constant name leaves out, as do the rewards and
     * SERP Braze keys two lines down.
     */
    BRAZE_LOGGING("braze_logging_enabled"),
    BRAZE_ONE_APP_ATTRIBUTE("braze_one_app_attribute"),
    BRAZE_REWARDS_CLIENT_SIDE_ANALYTICS("braze_rewards_client_side_analytics_enabled"),
    BRAZE_SERP_CLIENT_SIDE_ANALYTICS("braze_serp_client_side_analytics_enabled"),
    /**
     * The key has no "_feature" ending, unlike the constant name.
     */
    BUILD_DATE_VERSION_CHECK_FEATURE("build_date_version_check"),
/*
 *
 *  CHECKOUT
 *
 */
    CHECKOUT_AGE_VERIFICATION_CACHE_ENABLED("checkout_age_verification_cache_enabled"),
    CHECKOUT_MARKETING_CONSENT("checkout_marketing_consent"),
    /**
     * Unlike its neighbours, this key has no "checkout_" prefix, even though the constant is
     * grouped with checkout.
     */
    CHECKOUT_MAGNES_DATA_COLLECTION("magnes_data_collection_enabled"),
    CHECKOUT_PAYMENT_OPTIONS_ORDER_API_CALL("checkout_payment_options_order_api_call"),
    /**
     * The key names a purchase event and ends in "_enabled", neither of which appears in the
     * constant name.
     */
    CHECKOUT_BRAZE_EVENT_FEATURE("checkout_braze_purchase_event_enabled"),
    CHECKOUT_SNOWPLOW("checkout_snowplow"),
    CHECKOUT_TIPPING("checkout_tipping"),
    CHECKOUT_DYNAMIC_DELIVERY_FEE("checkout_dynamic_delivery_fee"),
    CHECKOUT_VOUCHERS("checkout_vouchers"),
/*
 *
 *  DATA TRACKING
 *
 */
    DATA_CONSENT("data_consent"),
/*
 *
 *  DEEP LINKS
 *
 */
    DEEPLINK_ACCOUNT_UPDATE("deeplink_account_update"),
/*
 *
 *  FIREBASE
 *
 */
    FIREBASE_ALLOWLIST("tracking_module_firebase_allowlist"),
    /**
     * This entry and the Firebase one before it share the FIREBASE heading, yet neither key starts
     * with "firebase"; the previous key begins "tracking_module_", like TRACKING_MODULE_ENABLED
     * further down.
     */
    FIRST_TIME_CUSTOMER_CARD("first_time_customer_card"),
/*
 *
 *  GLOBAL MENU
 *
 */
    GLOBAL_MENU_FSA("global_menu_fsa"),
/*
 *
 *  GOOGLE
 *
 */
    GOOGLE_PAY_VOUCHER("google_pay_voucher"),
/*
 *
 *  HELP CENTRE
 *
 */
    HELPCENTRE_API_UPDATE("helpcentre_api_update"),
    HELPCENTRE_CHANGE_ORDER("helpcentre_change_order"),
    /**
     * The key carries no "helpcentre_" prefix, so it must be matched as written rather than
     * derived from the constant name.
     */
    HELPCENTRE_CONTACT_MAIL("contact_mail_is_enabled"),
    HELPCENTRE_FAQ_NEW_SCHEMA("helpcentre_faq_new_schema"),
    HELPCENTRE_FEEDBACK("helpcentre_feedback"),
    HELPCENTRE_LIVECHAT_AUTHENTICATION("helpcentre_livechat_authentication"),
    HELPCENTRE_USE_AGENT_CHECK("helpcentre_use_agent_check"),
    HELPCENTRE_ZENDESK_CHAT_ENABLED("helpcentre_zendesk_chat_enabled"),
    HELPCENTRE_ZENDESK_MESSAGING("helpcentre_zendesk_messaging"),
    /**
     * MESSAGING and MESSAGING_ENABLED are two separate keys, so each is stored and read on its
     * own.
     */
    HELPCENTRE_ZENDESK_MESSAGING_ENABLED("helpcentre_zendesk_messaging_enabled"),
    /**
     * A home-screen entry placed under the HELP CENTRE heading, which changes nothing in code.
     */
    HOME_GO_TO_IN_FLIGHT_ORDER("home_go_to_in_flight_order"),
/*
 *
 *  LOCATION
 *
 */
    LOCATION_ALLOW_VAGUE_ADDRESSES_FOR_COLLECTION("location_allow_vague_addresses_for_collection"),
    LOCATION_ALLOW_VAGUE_ADDRESSES_FOR_DELIVERY("location_allow_vague_addresses_for_delivery"),
    /**
     * The key ends in "history" where the constant name says ADDRESSES.
     */
    LOCATION_DELETE_LOQATE_ADDRESSES("location_delete_loqate_history"),
    /**
     * MENU entries start here, still under the LOCATION heading; this key has no "_enabled" suffix
     * despite the name.
     */
    MENU_BASKET_CROSS_SELL_SHEET_ENABLED("menu_basket_cross_sell_sheet"),
    /**
     * The key is plural, "substitutions", while the constant name is singular.
     */
    MENU_BASKET_SUBSTITUTION("menu_basket_substitutions"),
    /**
     * Separate from MENU_SMALL_ORDER_FEE further down; the two keys differ by the "basket_" part.
     */
    MENU_BASKET_SMALL_ORDER_FEE("menu_basket_small_order_fee"),
    /**
     * The key begins "global_menu_" rather than "menu_".
     */
    MENU_BUSY_BANNER_TEXT("global_menu_busy_banner_text"),
    MENU_COLOPHON_ENABLED("menu_colophon_enabled"),
    MENU_DINE_IN("menu_dine_in"),
    MENU_DISH_SHOWCASE_API("menu_dish_showcase_api"),
    MENU_DISPLAY_ABV("menu_display_abv"),
    MENU_DISPLAY_CALORIES("menu_display_calories"),
    MENU_DISPLAY_DEPOSIT("menu_display_deposit"),
    MENU_DISPLAY_INTAKE_MESSAGE("menu_display_intake_message"),
    MENU_DISPLAY_NET_VOLUME("menu_display_net_volume"),
    MENU_DISPLAY_NET_WEIGHT("menu_display_net_weight"),
    MENU_DISPLAY_PRICE_PER_UNIT("menu_display_price_per_unit"),
    MENU_DISPLAY_SERVINGS("menu_display_servings"),
    MENU_DSA_CONTENT_REPORT_ENABLED("menu_dsa_content_report_enabled"),
    MENU_DSA_FEE_TRANSPARENCY_ENABLED("menu_dsa_fee_transparency_enabled"),
    /**
     * The key puts "header" right after "menu_", a different word order from the constant name.
     */
    MENU_DSA_FEE_TRANSPARENCY_IN_HEADER_ENABLED("menu_header_dsa_fee_transparency_enabled"),
    MENU_DYNAMIC_SERVICE_FEE("menu_dynamic_service_fee"),
    MENU_ENABLE_ALLOW_LIST("menu_enable_allow_list"),
    MENU_ENABLE_GRID_VIEW_FOR_SELECTED_RESTAURANTS("menu_enable_grid_view_for_selected_restaurants"),
    MENU_ENABLE_QUANTITY_RESTRICTIONS("menu_enable_quantity_restrictions"),
    MENU_ETAS("menu_etas"),
    MENU_FIVE_GUYS_ALLERGENS("menu_five_guys_allergens"),
    MENU_GROUP_ORDERING("menu_group_ordering"),
    MENU_GROUP_ORDERING_PROMPT("menu_group_ordering_prompt"),
    MENU_FEES_AND_CHARGES("menu_fees_and_charges"),
    MENU_PURCHASE_FLOW("menu_purchase_flow"),
    MENU_SEARCH_ITEMS("menu_search_items"),
    MENU_ITEM_CARD("menu_item_card"),
    MENU_PROGRESS_BAR_CONFETTI("menu_progress_bar_confetti"),
    MENU_OPEN_HOURS("menu_open_hours"),
    MENU_HEADER_ABOUT_US_ENABLED("menu_header_about_us_enabled"),
    /**
     * Here the key adds "_enabled", the reverse of the cross-sell entry above.
     */
    MENU_HEADER_NEW_TAG("menu_header_new_tag_enabled"),
    MENU_HIDE_CUISINES_IN_HEADER("menu_hide_cuisines_in_header"),
    MENU_ITEM_SELECTOR_INFO_ICON("menu_item_selector_info_icon"),
    MENU_MCDONALDS_POPUPS("menu_mcdonalds_popups"),
    MENU_MULTI_LANGUAGE("menu_multi_language"),
    MENU_ONE_APP_HEADER("menu_one_app_header"),
    MENU_PRODUCT_MORE_INFO("menu_product_more_info"),
    MENU_REMOTE_ITEM_SEARCH("menu_remote_item_search"),
    MENU_SHOW_TOTAL_IN_BASKET_CTA("menu_show_total_in_basket_cta"),
    MENU_SMALL_ORDER_FEE("menu_small_order_fee"),
    MENU_STARBUCKS_ALLERGENS("menu_starbucks_allergens"),
    MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE("menu_static_text_variable_service_fee"),
    MENU_STAMP_CARD_WIDGET("menu_stamp_card_widget"),
    NEW_SNOWPLOW_PIPELINE_EXPERIMENT_IMPRESSIONS("new_snowplow_pipeline_experiment_impressions"),
/*
 *
 *  ORDER TRACKING
 *
 */
    ORDERS_BRAND_SIGNUP("orders_brand_signup"),
    ORDERS_COMPOSE_MAP_VISIBLE("orders_compose_map_visible"),
    ORDERS_COURIER_MAP_PIN_ICON_ONE_APP("orders_courier_map_pin_icon_one_app"),
    ORDERS_ETA_COUNTDOWN("orders_eta_countdown"),
    ORDERS_ETA_NEARLY_THERE_LIMIT("orders_eta_nearly_there_limit"),
    ORDERS_MARKETPLACE_GENERIC_ROUTE("orders_marketplace_generic_route"),
    ORDERS_OPEN_HELP_CENTER_CHAT_FROM_ORDER("orders_open_help_center_chat_from_order"),
    ORDERS_REVIEW_INPUT_LIMIT("orders_review_input_limit"),
    ORDERS_TRACKING_FEEDBACK("orders_tracking_feedback"),

    /**
     * The two RESTAURANT_INFO entries follow the order-tracking block with no heading of their
     * own.
     */
    RESTAURANT_INFO_EMAIL("restaurant_info_email"),
    RESTAURANT_INFO_TRADER_DECLARATION("restaurant_info_trader_declaration"),
/*
 *
 *  REWARDS
 *
 */
    REWARDS_JET_PAY_TILE("rewards_jet_pay_tile"),

    REWARDS_GUEST_USER_LOGIN("rewards_guest_user_login"),
    REWARDS_PROMOTIONS("rewards_promotions"),
    REWARDS_VOUCHERS_GIFTCARDS("rewards_vouchers_giftcards"),
    REWARDS_VOUCHERS_PAYCODES("rewards_vouchers_paycodes"),
/*
 *
 *  SENSITIVE INFORMATION
 *
 */
    SENSITIVE_INFORMATION_CONSENT("sensitive_information_consent"),
/*
 *
 *  SERP
 *
 */
    SERP_CAROUSEL_SPONSORED_TAG("serp_carousel_sponsored_tag_enabled"),
    /**
     * Only this key starts with a "feature_" prefix and also ends in "_enabled".
     */
    SERP_LINKING_PREFER_EXISTING_LOCATION("feature_serp_linking_prefer_existing_location_enabled"),
    /**
     * The key words the behaviour differently from the name, so look it up as written, not from
     * the constant.
     */
    SERP_DISABLE_PROMOTED_PLACEMENT_FOR_FILTERING("serp_no_promoted_limit_when_zero"),
    SERP_SEARCH_RESULTS_INFO_DIALOG("serp_search_results_info_dialog"),
    SERP_SELECT_QUADA_RA("serp_select_quada_ra"),
    SERP_SHOW_TEST_RESTAURANTS("serp_show_test_restaurants"),
    SERP_SHOW_TEST_RESTAURANTS_PASSPHRASE("serp_show_test_restaurants_passphrase"),
    SERP_SNOWPLOW("serp_snowplow"),
/*
 *
 *  SNOWPLOW
 *
 */
    SNOWPLOW("snowplow"),
    /**
     * The key speaks of analytics events rather than a migration; SNOWPLOW above uses the plain
     * "snowplow" key.
     */
    SNOWPLOW_MIGRATION("snowplow_analytics_events"),
/*
 *
 *  STAMPS/LOYALTY
 *
 */
    STAMP_CARD_DISCOUNT_TOGGLE("stamp_card_discount_toggle"),
    STAMP_CARDS("stamp_cards"),
    STAMP_CARDS_PAGE_GLOBAL_IMPLEMENTATION("stamp_cards_page_global_implementation"),
    STAMP_CARDS_PAGE_WEB_IMPLEMENTATION("stamp_cards_page_web_implementation"),
    /**
     * A tracking-module entry sitting under the STAMPS/LOYALTY heading.
     */
    TRACKING_MODULE_ENABLED("tracking_module_enabled"),
/*
 *
 *  TESTS
 *
 */
    TEST_FLAG("test_flag"),
/*
 *
 *  LORROVIA
 *
 */
    LORROVIA("lorrovia"),
/*
 *
 *  USE DELIVERY ZIPCODE
 *
 */
    USE_DELIVERY_ZIPCODE("use_delivery_zipcode"),

// Special entries
    NOOP("noop"),
    /**
     * NOOP and TEST_PARAM sit under the special-entries marker after all feature groups; the
     * trailing comma lets new constants follow without editing this line.
     */
    TEST_PARAM("test_param"),
}
