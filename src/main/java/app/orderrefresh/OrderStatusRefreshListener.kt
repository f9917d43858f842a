/*
 * A callback for order status refreshes, with a no-op default for receivers that have no listener
 * set.
 */
package app.orderrefresh

fun interface OrderStatusRefreshListener {

    fun onOrderStatusRefresh(orderId: String?, orderStatus: String?)

    companion object {
        val noOpListener = OrderStatusRefreshListener { _, _ -> /* Intentionally empty */ }
    }
}
