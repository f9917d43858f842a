/*
 * Lists the error cases that calls to the order API can report. Each case pairs a numeric id with
 * title and description string resource ids, which is how it meets the TextResources contract.
 * Many cases share the same generic or logged-out text, so the text alone cannot tell cases apart;
 * only the constant or its id can. toString prints just the id.
 */
package app.basket5

import app.orders.resources.OrdersStringResourceIds
import java.util.Locale
import rewards.labels.TextResources

/**
 * These are the internal codes for errors that can occur when calling the API.
 */
enum class OrderApiError(val id: Int, override val title: Int, override val description: Int) : TextResources {
  /**
   * Only entry that uses the offline title and description.
   */
  NO_INTERNET(
    50000,
    OrdersStringResourceIds.ordersapi_error_offline_title,
    OrdersStringResourceIds.ordersapi_error_offline_description
  ),
  /**
   * This entry and the next have identical title and description and differ only by id.
   */
  NOT_LOGGED_IN_ORDER_HISTORY_PAGE(
    50001,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_history
  ),
  NOT_LOGGED_IN_ORDER_HISTORY_LIST(
    50002,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_history
  ),
  /**
   * The order-details logged-out description is shared with the route, tracking and display-ads
   * logged-out entries.
   */
  NOT_LOGGED_IN_ORDER_DETAILS(
    50003,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_details
  ),
  /**
   * Only entry whose description is the consumer-review logged-out text.
   */
  NOT_LOGGED_IN_CONSUMER_REVIEW(
    50004,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_consumer_review
  ),
  /**
   * Only entry whose description is the order-status logged-out text.
   */
  NOT_LOGGED_IN_ORDER_STATUS(
    50005,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_status
  ),
  /**
   * From here on, most failure entries reuse the same generic title and description pair, so
   * changing one entry's text means giving it different resource ids.
   */
  ERROR_LOADING_ORDER_HISTORY_PAGE(
    50006,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_HISTORY_LIST(
    50007,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  SERVER_ERROR_LOADING_ORDER_HISTORY(
    50008,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_DETAILS(
    50009,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_SENDING_CONSUMER_REVIEW(
    50010,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_STATUS(
    50011,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  /**
   * Only entry that uses the no-orders title and description instead of error wording.
   */
  NO_ORDER_HISTORY(
    50012,
    OrdersStringResourceIds.ordersapi_error_no_orders_title,
    OrdersStringResourceIds.ordersapi_error_no_orders_description
  ),
  BACKEND_ERROR(
    50013,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  /**
   * Each _KONG entry shows the same generic text as its counterpart without the suffix; only the
   * id differs.
   */
  ERROR_LOADING_ORDER_STATUS_KONG(
    50014,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_DETAILS_KONG(
    50015,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_HISTORY_LIST_KONG(
    50016,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  // Creating an order
  NOT_LOGGED_IN_CREATE_ORDER(
    500017,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_history
  ),

  /**
   * Uses the generic text, whereas the logged-out create-order entry above uses the order-history
   * logged-out description.
   */
  ERROR_SENDING_CREATE_ORDER(
    50018,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  ERROR_CANCELLING_JOB_IGNORE(
    50019,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  // Order route
  NOT_LOGGED_IN_ORDER_ROUTE(
    50020,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_details
  ),

  ERROR_LOADING_ORDER_ROUTE_KONG(
    50021,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  /**
   * Shares generic text with the other failures, so callers that need to react to polling running
   * out must match the constant or id, not the strings.
   */
  TOP_UP_ORDER_POLLING_MAX_RETRY(
    50022,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  // Order tracking
  NOT_LOGGED_IN_ORDER_TRACKING(
    50023,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_details
  ),

  ERROR_LOADING_ORDER_TRACKING(
    50024,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  // Unlock order
  ERROR_SENDING_ROBOT_UNLOCK(
    50025,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  // Order sharing
  ERROR_GETTING_SHAREABLE_ORDER_LINK(
    50026,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),

  /**
   * Declared before the entries with ids 50027 and 50028, so declaration order (ordinal, entries)
   * does not match id order.
   */
  TOP_UP_ORDER_VOUCHER_EXPIRED(
    50029,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  // display ads
  ERROR_GETTING_DISPLAY_ADS(
    50027,
    OrdersStringResourceIds.ordersapi_error_generic_title,
    OrdersStringResourceIds.ordersapi_error_generic_description
  ),
  /**
   * Last entry; the semicolon that follows ends the entry list before the member declarations.
   */
  NOT_LOGGED_IN_GETTING_DISPLAY_ADS(
    50028,
    OrdersStringResourceIds.ordersapi_error_logged_out_title,
    OrdersStringResourceIds.ordersapi_error_logged_out_order_details
  );

  /**
   * The override leaves name untouched. String templates and logs show only the id, for example
   * BACKEND_ERROR prints "Error type : 50013".
   */
  override fun toString(): String {
    // Locale.ROOT keeps %d as plain ASCII digits whatever the device's default locale is.
    return String.format(Locale.ROOT, "Error type : %d", id)
  }
}
