package app.basket5

/**
 * Represents routing details for an order.
 *
 * @param orderId The identifier of the order.
 * @param isPooledOrder Whether the order is pooled.
 * @param tenant The tenant associated with the order.
 * @param orderRouteEvents Events concerning the order's routing information.
 */
data class Route(
    val orderId: String,
    val isPooledOrder: Boolean,
    val tenant: String,
    val orderRouteEvents: List<OrderRouteEvent>
)
