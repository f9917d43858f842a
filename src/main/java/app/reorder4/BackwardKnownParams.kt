/*
 * Carries the order number, order id and restaurant name as reorder parameters.
 */
package app.reorder4

data class BackwardKnownParams(
    val orderNumber: String,
    val orderId: String,
    val restaurantName: String
) : ReorderParams()
