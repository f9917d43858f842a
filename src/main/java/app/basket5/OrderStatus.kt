/*
 * Holds one order's status snapshot.
 */
package app.basket5

data class OrderStatus(
    val orderId: String,
    val consumerId: String,
    val isForDelivery: Boolean,
    val restaurantName: String,
    val statusInfo: OrderStatusInfo,
    val timestamp: String
) {
    /**
     * The hand-written toString prints the label "Status" instead of the class name, with all six
     * fields in constructor order.
     */
    override fun toString(): String =
        "Status(orderId=$orderId, consumerId=$consumerId, isForDelivery=$isForDelivery, " +
            "restaurantName=$restaurantName, statusInfo=$statusInfo, timestamp=$timestamp)"
}
