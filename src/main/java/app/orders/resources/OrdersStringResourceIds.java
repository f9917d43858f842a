/*
 * Holds named int identifiers for order-related text, one public static field per entry, with no
 * methods or logic. The fields are not final, so each read returns the current value and any code
 * may reassign it.
 */
package app.orders.resources;

public final class OrdersStringResourceIds {
    /**
     * Values strictly increase in declaration order across the whole class, from 2132020141 here
     * to 2132020415 at the end, so no two fields share a value. A new field that reuses a number
     * would break that.
     */
    public static int orders_cancelled_order_cancelled = 2132020141;

    public static int orders_cancelled_unsuccessful_order = 2132020142;

    /**
     * Gaps are allowed. The value jumps from 2132020142 to 2132020151 here, so neighbouring fields
     * need not differ by one.
     */
    public static int orders_delivery_and_collection_asap_eta = 2132020151;

    public static int orders_delivery_code_value = 2132020158;

    public static int orders_delivery_status_cancelled_title = 2132020161;

    public static int orders_error_find_restaurants_button = 2132020206;

    public static int orders_eta_nearly_there = 2132020208;

    public static int orders_label_estimated_collection_order_ready = 2132020214;

    public static int orders_label_estimated_collection_preorder_timestamp = 2132020215;

    public static int orders_label_estimated_collection_processing_asap = 2132020216;

    public static int orders_label_estimated_collection_time = 2132020217;

    public static int orders_label_estimated_delivery_collected_date = 2132020219;

    public static int orders_label_estimated_delivery_collected_today = 2132020220;

    public static int orders_label_estimated_delivery_collected_yesterday = 2132020221;

    public static int orders_label_estimated_delivery_delivered_date = 2132020222;

    public static int orders_label_estimated_delivery_delivered_today = 2132020223;

    public static int orders_label_estimated_delivery_delivered_yesterday = 2132020224;

    public static int orders_label_estimated_delivery_preorder_timestamp = 2132020225;

    public static int orders_label_estimated_delivery_processing_asap = 2132020226;

    public static int orders_label_estimated_delivery_time = 2132020227;

    public static int orders_label_estimated_delivery_timestamp = 2132020228;

    /**
     * These fields are not final, so they are not compile-time constants and cannot be used as
     * switch case labels. Compare them with if/else instead.
     */
    public static int orders_label_last_order_status_cancelled = 2132020236;

    public static int orders_label_order_status_accepted = 2132020261;

    public static int orders_label_order_status_accepted_message = 2132020262;

    public static int orders_leave_review_button = 2132020288;

    public static int orders_lorem_ipsum = 2132020289;

    public static int orders_order_status_accepted_collection_list = 2132020295;

    public static int orders_order_status_accepted_list = 2132020296;

    public static int orders_order_status_delivered_list = 2132020297;

    public static int orders_order_status_delivered_time = 2132020298;

    public static int orders_order_status_placed_list = 2132020299;

    public static int orders_status_subtitle_average_delivery_time = 2132020343;

    /**
     * This and the field above are separate entries, 2132020343 and 2132020344. Nothing in this
     * class links them, so the caller alone chooses which one applies.
     */
    public static int orders_status_subtitle_average_delivery_time_without_eta = 2132020344;

    public static int orders_status_subtitle_cancelled = 2132020345;

    /**
     * Each cancellation reason from here down to the system_cancelled field has its own value,
     * 2132020346 to 2132020352. The generic orders_status_subtitle_cancelled field just above is a
     * distinct entry, not a default that this class chooses.
     */
    public static int orders_status_subtitle_cancelled_courier_unavailable = 2132020346;

    public static int orders_status_subtitle_cancelled_customer_absent = 2132020347;

    public static int orders_status_subtitle_cancelled_customer_cancelled = 2132020348;

    public static int orders_status_subtitle_cancelled_customer_unreachable = 2132020349;

    public static int orders_status_subtitle_cancelled_restaurant_busy = 2132020350;

    public static int orders_status_subtitle_cancelled_restaurant_cancelled = 2132020351;

    public static int orders_status_subtitle_cancelled_system_cancelled = 2132020352;

    public static int orders_status_subtitle_collection_time_changed = 2132020353;

    public static int orders_status_subtitle_courier_almost_there_delivery_code = 2132020354;

    public static int orders_status_subtitle_courier_at_restaurant = 2132020355;

    public static int orders_status_subtitle_courier_at_store = 2132020356;

    public static int orders_status_subtitle_courier_nearby = 2132020357;

    public static int orders_status_subtitle_courier_nearby_age_restricted_with_code = 2132020358;

    /**
     * The with_code and without_code variants are distinct values, 2132020358 and 2132020359.
     * Reading one in place of the other gives a different identifier, and no error is raised.
     */
    public static int orders_status_subtitle_courier_nearby_age_restricted_without_code = 2132020359;

    public static int orders_status_subtitle_courier_nearby_delivery_code = 2132020360;

    public static int orders_status_subtitle_courier_to_restaurant = 2132020361;

    public static int orders_status_subtitle_courier_to_store = 2132020362;

    public static int orders_status_subtitle_delivery_time_changed = 2132020363;

    public static int orders_status_subtitle_order_received = 2132020364;

    public static int orders_status_subtitle_pooled_order_another_order = 2132020365;

    public static int orders_status_subtitle_pooled_order_you_are_next = 2132020366;

    public static int orders_status_subtitle_restaurant_will_confirm_order_soon = 2132020367;

    public static int orders_status_subtitle_store_will_confirm_order_soon = 2132020368;

    /**
     * The status titles from here to the thanks_for_order field take consecutive values,
     * 2132020369 to 2132020378, with none skipped.
     */
    public static int orders_status_title_cancelled = 2132020369;

    public static int orders_status_title_delivered = 2132020370;

    public static int orders_status_title_delivering = 2132020371;

    public static int orders_status_title_enjoy_your_food = 2132020372;

    public static int orders_status_title_order_collected = 2132020373;

    public static int orders_status_title_preparing_and_delivering = 2132020374;

    public static int orders_status_title_preparing_order = 2132020375;

    public static int orders_status_title_ready_for_collection = 2132020376;

    public static int orders_status_title_thanks_for_choosing_brand = 2132020377;

    public static int orders_status_title_thanks_for_order = 2132020378;

    public static int orders_try_elsewhere_button = 2132020402;

    /**
     * Every ordersapi_ field has a higher value than every orders_ field, starting at 2132020404.
     */
    public static int ordersapi_error_generic_description = 2132020404;

    public static int ordersapi_error_generic_title = 2132020405;

    public static int ordersapi_error_logged_out_consumer_review = 2132020406;

    public static int ordersapi_error_logged_out_order_details = 2132020407;

    public static int ordersapi_error_logged_out_order_history = 2132020408;

    public static int ordersapi_error_logged_out_order_status = 2132020409;

    public static int ordersapi_error_logged_out_title = 2132020410;

    public static int ordersapi_error_no_orders_description = 2132020411;

    public static int ordersapi_error_no_orders_title = 2132020412;

    public static int ordersapi_error_offline_description = 2132020413;

    public static int ordersapi_error_offline_title = 2132020414;

    /**
     * This field (2132020415) and orders_order_status_delivered_time (2132020298) are separate
     * entries despite their similar names. Reading the wrong one silently yields a different
     * identifier.
     */
    public static int ordersapi_order_status_delivered_time = 2132020415;
}
