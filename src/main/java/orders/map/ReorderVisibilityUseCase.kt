/*
 * Decides Reorder CTA visibility from the takeaway flag, completion status from
 * OrderStatusChecker, canReorder and whether the restaurant is partner managed.
 */
package orders.map

import app.basket5.Order
import order.tracking.OrderStatusChecker

/**
 * Decides whether the Reorder CTA should be visible.
 */
class ReorderVisibilityUseCase(
    private val orderStatusUtils: OrderStatusChecker
) {

    fun isReorderable(order: Order): Boolean {
        val isCompleted = orderStatusUtils.isCompleted(order.statusInfo.status)
        val canReorder = order.information.canReorder
        val isPartnerManaged = order.restaurantInfo.isPartnerManaged

        // Takeaway orders always qualify; otherwise the order must be completed and either
        // reorderable or not partner managed.
        return when {
            order.isTakeawayOrder -> true
            isCompleted && canReorder -> true
            isCompleted && !isPartnerManaged -> true
            else -> false
        }
    }
}
