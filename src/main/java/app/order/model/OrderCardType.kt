/*
 * Lists eleven constants naming the kinds of order card; the enum carries no other data.
 */
package app.order.model

enum class OrderCardType {
    ORDER,
    ORDER_STATUS,
    ORDER_ROUTE,
    DRIVER_LOCATION,
    DRIVER_LOCATION_STATUS,
    ESTIMATED_COUNTDOWN_TIME,
    DRONE_DELIVERY,
    TOP_UP_ORDER,
    TOP_UP_ORDER_COUNTDOWN_TIME,
    TOP_UP_CAROUSEL_LOADING_STATE,
    TOPSORT_ADS
}
