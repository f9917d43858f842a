/*
 * Keeps three order event names in a single array held by a singleton object.
 */
package app.basket5

object OrderEventNames {
    val eventNames = arrayOf(
        "OrderStatusChanged",
        "OrderDetailsChanged",
        "OrderRouteUpdated",
    )
}
