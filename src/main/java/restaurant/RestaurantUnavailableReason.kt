/*
 * Lists the reasons a restaurant can be unavailable, each paired with a fixed string value that
 * differs from its constant name.
 */
package restaurant

/**
 * Reason why a restaurant is unavailable.
 */
enum class RestaurantUnavailableReason(val value: String) {
    RESTAURANT_CLOSED("RestaurantClosed"),
    RESTAURANT_OFFLINE("RestaurantOffline"),
    RESTAURANT_TEMP_OFFLINE("RestaurantTemporarilyOffline"),
    RESTAURANT_LOCATION_UNDELIVERABLE("RestaurantDoesNotDeliverToLocation"),
    ORDER_BASKET_CANNOT_BE_FULFILLED("OrderBasketCannotBeFulfilled"),
}
