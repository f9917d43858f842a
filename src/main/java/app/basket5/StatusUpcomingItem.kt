/*
 * Pairs an expected future order status with its sortOrder position.
 */
package app.basket5

import app.order.codes.OrderStatus

data class StatusUpcomingItem(
    val sortOrder: Int,
    val status: OrderStatus,
)
