/*
 * Gives each order-screen text an int value in a public static field, covering tracking statuses,
 * reviews, dialogs, payment types and robot delivery. The fields are not final, so the compiler
 * cannot inline them: every reader fetches the current value at run time, and an assignment
 * anywhere changes it for all readers. Values increase strictly in the order the names sort, with
 * uppercase before lowercase. They are not contiguous, so across a jump no field can be found by
 * adding an offset to another.
 */
package app.resources.orders;

public final class OrdersStrings {
    /**
     * orders_OK is the only name with uppercase letters; 'O' sorts before every lowercase letter,
     * which gives it the lowest value, 2132020127.
     */
    public static int orders_OK = 2132020127;
    /**
     * The bottom sheet entries start with the notification consent title, followed by two
     * pooled-order pairs, body before title, at 2132020129 to 2132020132.
     */
    public static int orders_bottom_sheet_notification_consent_title = 2132020128;
    public static int orders_bottom_sheet_pooled_order_another_order_body = 2132020129;
    public static int orders_bottom_sheet_pooled_order_another_order_title = 2132020130;
    public static int orders_bottom_sheet_pooled_order_your_order_body = 2132020131;
    public static int orders_bottom_sheet_pooled_order_your_order_title = 2132020132;
    /**
     * The brand signup fields run from 2132020133 to 2132020137, and the already_signup form sorts
     * and numbers before the plain signup form.
     */
    public static int orders_brand_already_signup = 2132020133;
    public static int orders_brand_signup = 2132020134;
    public static int orders_brand_signup_cta_text = 2132020135;
    public static int orders_brand_signup_error_message = 2132020136;
    public static int orders_brand_signup_read_more_label = 2132020137;
    /**
     * The three button fields, 2132020138 to 2132020140, are followed by a jump of three, so
     * orders_courier_chat_banner_chat_history_description is 2132020143, not 2132020141.
     */
    public static int orders_button_reorder = 2132020138;
    public static int orders_button_view_menu = 2132020139;
    public static int orders_button_view_order = 2132020140;
    public static int orders_courier_chat_banner_chat_history_description = 2132020143;
    public static int orders_courier_chat_banner_post_delivery_description = 2132020144;
    public static int orders_courier_chat_banner_pre_delivery_description = 2132020145;
    public static int orders_courier_chat_banner_title = 2132020146;
    public static int orders_courier_chat_entry_cta_content_description = 2132020147;
    public static int orders_courier_chat_entry_description = 2132020148;
    public static int orders_courier_chat_entry_title = 2132020149;
    public static int orders_courier_chat_generic_error = 2132020150;
    /**
     * The two age-restricted delivery code entries differ only in with_code and without_code and
     * hold 2132020152 and 2132020153; after orders_courier_chat_generic_error at 2132020150 the
     * value jumps by two.
     */
    public static int orders_delivery_code_age_restricted_courier_nearby_with_code = 2132020152;
    public static int orders_delivery_code_age_restricted_courier_nearby_without_code = 2132020153;
    public static int orders_delivery_code_almost_there = 2132020154;
    public static int orders_delivery_code_courier_nearby = 2132020155;
    public static int orders_delivery_code_description_body = 2132020156;
    public static int orders_delivery_code_description_title = 2132020157;
    /**
     * Values jump from 2132020157 to 2132020159 here and again from 2132020160 to 2132020162, so
     * delivery status fields are not one apart throughout.
     */
    public static int orders_delivery_status_action_more_details = 2132020159;
    public static int orders_delivery_status_cancelled_subtitle = 2132020160;
    public static int orders_delivery_status_completed_groceries = 2132020162;
    public static int orders_delivery_status_completed_order = 2132020163;
    public static int orders_delivery_status_delivered_title = 2132020164;
    /**
     * These pooled-order subtitles are named like the bottom sheet pair above but hold their own
     * values, 2132020165 and 2132020166.
     */
    public static int orders_delivery_status_delivering_pooled_order_another_order_subtitle = 2132020165;
    public static int orders_delivery_status_delivering_pooled_order_your_order_subtitle = 2132020166;
    public static int orders_delivery_status_delivering_subtitle_almost_delivered = 2132020167;
    public static int orders_delivery_status_delivering_subtitle_driver_nearby = 2132020168;
    public static int orders_delivery_status_delivering_title = 2132020169;
    public static int orders_delivery_status_driver_at_restaurant_subtitle = 2132020170;
    public static int orders_delivery_status_driver_at_store_subtitle = 2132020171;
    public static int orders_delivery_status_order_collected_title = 2132020172;
    /**
     * The five order_created subtitle fields run from 2132020173 to 2132020177, and the
     * order_created title follows at 2132020178 because subtitle sorts before title.
     */
    public static int orders_delivery_status_order_created_subtitle_accepted_order = 2132020173;
    public static int orders_delivery_status_order_created_subtitle_average_collection_time = 2132020174;
    public static int orders_delivery_status_order_created_subtitle_average_delivery_time = 2132020175;
    public static int orders_delivery_status_order_created_subtitle_not_accepted_restaurant_order = 2132020176;
    public static int orders_delivery_status_order_created_subtitle_not_accepted_store_order = 2132020177;
    public static int orders_delivery_status_order_created_title = 2132020178;
    /**
     * The processing entries also put subtitles before titles, so the trackable title ends the run
     * at 2132020183.
     */
    public static int orders_delivery_status_processing_subtitle_collection_time_changed = 2132020179;
    public static int orders_delivery_status_processing_subtitle_delivery_time_changed = 2132020180;
    public static int orders_delivery_status_processing_subtitle_non_trackable_order = 2132020181;
    public static int orders_delivery_status_processing_title_non_trackable_order = 2132020182;
    public static int orders_delivery_status_processing_title_trackable_order = 2132020183;
    public static int orders_delivery_status_ready_to_collection_title = 2132020184;
    /**
     * The details and dialog fields, together with the drone notification, are consecutive from
     * 2132020185 to 2132020205: twenty-one values with no jump.
     */
    public static int orders_details_back_button_content_description = 2132020185;
    public static int orders_details_collapse_statuses_content_description = 2132020186;
    public static int orders_details_expand_statuses_content_description = 2132020187;
    public static int orders_details_top_bar_error_title = 2132020188;
    public static int orders_details_top_bar_title = 2132020189;
    public static int orders_dialog_body_allow_notifications = 2132020190;
    public static int orders_dialog_body_push_to_rate = 2132020191;
    public static int orders_dialog_close_button = 2132020192;
    public static int orders_dialog_non_trackable_grocery_order_body = 2132020193;
    public static int orders_dialog_non_trackable_order_body = 2132020194;
    public static int orders_dialog_notifications_allow = 2132020195;
    public static int orders_dialog_notifications_body = 2132020196;
    public static int orders_dialog_notifications_maybe_later = 2132020197;
    public static int orders_dialog_positive_push_to_rate = 2132020198;
    public static int orders_dialog_review_order_success_body = 2132020199;
    public static int orders_dialog_review_order_success_title = 2132020200;
    public static int orders_dialog_robot_unlock_error_body = 2132020201;
    public static int orders_dialog_robot_unlock_error_title = 2132020202;
    public static int orders_dialog_title_allow_notifications = 2132020203;
    public static int orders_dialog_title_push_to_rate = 2132020204;
    public static int orders_drone_safety_notification = 2132020205;
    /**
     * orders_error_retry_button is 2132020207, two past the drone notification, and the next three
     * fields sit at 2132020209, 2132020213 and 2132020218, so a run of names can hide uneven
     * steps.
     */
    public static int orders_error_retry_button = 2132020207;
    public static int orders_jet_plus_free_trial = 2132020209;
    public static int orders_label_estimated_collection_accepted_timestamp = 2132020213;
    public static int orders_label_estimated_delivery_accepted_time_range = 2132020218;
    /**
     * orders_label_free and the six help fields are consecutive, from 2132020229 to 2132020235,
     * while orders_label_your_review jumps to 2132020287.
     */
    public static int orders_label_free = 2132020229;
    public static int orders_label_help_button = 2132020230;
    public static int orders_label_help_chatbot_button_text = 2132020231;
    public static int orders_label_help_chatbot_text = 2132020232;
    public static int orders_label_help_chatbot_title = 2132020233;
    public static int orders_label_help_text = 2132020234;
    public static int orders_label_help_title = 2132020235;
    public static int orders_label_your_review = 2132020287;
    public static int orders_map_availability_notification = 2132020290;
    public static int orders_membership_purchase_message_text = 2132020291;
    public static int orders_membership_purchase_message_title = 2132020292;
    /**
     * orders_no is 2132020293 and orders_yes is 2132020403; they lie far apart because values
     * follow name order, not meaning.
     */
    public static int orders_no = 2132020293;
    public static int orders_only_food_rating_banner = 2132020294;
    /**
     * After orders_only_food_rating_banner at 2132020294 the value jumps to 2132020300, and from
     * there the fields run unbroken up to orders_sponsored_tag at 2132020342.
     */
    public static int orders_out_of_stock_notification = 2132020300;
    public static int orders_out_of_stock_unable_to_refund_complete_value = 2132020301;
    public static int orders_receipt_refund_label = 2132020302;
    public static int orders_report_issue_with_map = 2132020303;
    public static int orders_review_comment_title = 2132020304;
    public static int orders_review_delivery = 2132020305;
    /**
     * The plain descriptors spell one star as 1star but two to five as Nstars, while every
     * alternative uses Nstar. Since 2star_ sorts before 2stars, one star puts plain before
     * alternative (2132020306, then 2132020307), but two to five put the alternative first, for
     * example 2132020308 before 2stars_descriptor at 2132020309.
     */
    public static int orders_review_order_1star_descriptor = 2132020306;
    public static int orders_review_order_1star_descriptor_alternative = 2132020307;
    public static int orders_review_order_2star_descriptor_alternative = 2132020308;
    public static int orders_review_order_2stars_descriptor = 2132020309;
    public static int orders_review_order_3star_descriptor_alternative = 2132020310;
    public static int orders_review_order_3stars_descriptor = 2132020311;
    public static int orders_review_order_4star_descriptor_alternative = 2132020312;
    public static int orders_review_order_4stars_descriptor = 2132020313;
    public static int orders_review_order_5star_descriptor_alternative = 2132020314;
    public static int orders_review_order_5stars_descriptor = 2132020315;
    public static int orders_review_order_collection_experience_title = 2132020316;
    public static int orders_review_order_comments_hint = 2132020317;
    public static int orders_review_order_comments_label = 2132020318;
    public static int orders_review_order_delivery_time = 2132020319;
    public static int orders_review_order_delivery_time_title = 2132020320;
    public static int orders_review_order_optional = 2132020321;
    public static int orders_review_order_quality_title = 2132020322;
    public static int orders_review_order_submit = 2132020323;
    public static int orders_review_order_submit_review_error = 2132020324;
    public static int orders_review_order_title = 2132020325;
    /**
     * The rate_the fields sort collection, courier, delivery, restaurant and store, and restaurant
     * and store each have a _subtitle form at the next value, 2132020330 and 2132020332.
     */
    public static int orders_review_rate_the_collection = 2132020326;
    public static int orders_review_rate_the_courier = 2132020327;
    public static int orders_review_rate_the_delivery = 2132020328;
    public static int orders_review_rate_the_restaurant = 2132020329;
    public static int orders_review_rate_the_restaurant_subtitle = 2132020330;
    public static int orders_review_rate_the_store = 2132020331;
    public static int orders_review_rate_the_store_subtitle = 2132020332;
    public static int orders_review_restaurant_comment_placeholder = 2132020333;
    public static int orders_review_store_comment_placeholder = 2132020334;
    public static int orders_review_title = 2132020335;
    /**
     * The orders_robot fields, 2132020336 to 2132020340, are separate from the robot_information
     * group near the end, which sorts after payment_type.
     */
    public static int orders_robot_important_information = 2132020336;
    public static int orders_robot_unlock_body = 2132020337;
    public static int orders_robot_unlock_button = 2132020338;
    public static int orders_robot_unlock_header = 2132020339;
    public static int orders_robot_unlock_toast = 2132020340;
    public static int orders_single_out_of_stock_item_notification = 2132020341;
    public static int orders_sponsored_tag = 2132020342;
    /**
     * The orders_stl fields start at 2132020379, a jump of 37 from orders_sponsored_tag, and run
     * unbroken to orders_tracking_unavailable_notification_store at 2132020401.
     */
    public static int orders_stl_dialog_message = 2132020379;
    public static int orders_stl_expand_icon_content_description = 2132020380;
    public static int orders_stl_order_number = 2132020381;
    public static int orders_stl_qr_code_content_description = 2132020382;
    public static int orders_stl_qr_component_message = 2132020383;
    public static int orders_stl_qr_component_message_error = 2132020384;
    public static int orders_stl_qr_component_ready_for_collection = 2132020385;
    public static int orders_title_orders = 2132020386;
    /**
     * The eight top_up fields hold 2132020387 to 2132020394, and five of them end in
     * _accessibility.
     */
    public static int orders_top_up_component_accessibility = 2132020387;
    public static int orders_top_up_header_subtitle_mov_info = 2132020388;
    public static int orders_top_up_header_subtitle_mov_info_label_action_accessibility = 2132020389;
    public static int orders_top_up_header_title_free_delivery = 2132020390;
    public static int orders_top_up_header_trailing_tag_accessibility = 2132020391;
    public static int orders_top_up_partner_additional_offers_accessibility = 2132020392;
    public static int orders_top_up_partner_delay_subtitle = 2132020393;
    public static int orders_top_up_partner_with_additional_offer_accessibility = 2132020394;
    public static int orders_tracking_connection_robot_error = 2132020395;
    public static int orders_tracking_map_alert_connectivity_error = 2132020396;
    /**
     * Among the map alerts, only the timeout error has _drone and _robot variants, which sit next
     * to its base entry at 2132020397 to 2132020399.
     */
    public static int orders_tracking_map_alert_timeout_error = 2132020397;
    public static int orders_tracking_map_alert_timeout_error_drone = 2132020398;
    public static int orders_tracking_map_alert_timeout_error_robot = 2132020399;
    public static int orders_tracking_unavailable_notification_restaurant = 2132020400;
    public static int orders_tracking_unavailable_notification_store = 2132020401;
    /**
     * orders_yes skips 2132020402 and is the last orders_ entry; the payment_type fields follow at
     * 2132020487.
     */
    public static int orders_yes = 2132020403;
    /**
     * The seven payment_type fields are consecutive, from 2132020487 to 2132020493, in
     * alphabetical order of the payment name.
     */
    public static int payment_type_amex = 2132020487;
    public static int payment_type_apple_pay = 2132020488;
    public static int payment_type_google_pay = 2132020489;
    public static int payment_type_maestro = 2132020490;
    public static int payment_type_mastercard = 2132020491;
    public static int payment_type_paypal = 2132020492;
    public static int payment_type_visa = 2132020493;
    /**
     * The robot_information fields run from 2132020785 to 2132020790.
     */
    public static int robot_information_button = 2132020785;
    public static int robot_information_notification = 2132020786;
    public static int robot_information_phone_number = 2132020787;
    public static int robot_information_stationary = 2132020788;
    public static int robot_information_title = 2132020789;
    public static int robot_information_toolbar = 2132020790;
    /**
     * share_order_tracking_title sorts last and so holds the highest value, 2132021142.
     */
    public static int share_order_tracking_title = 2132021142;
}
