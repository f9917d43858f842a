package orders.map

import app.basket5.Order
import app.basket5.OrderType
import app.order.codes.OrderStatus
import order.tracking.OrderStatusChecker

/**
 * Checks the map visibility rule for an order: true for collection orders
 * that are assumed completed and for orders that are not finished.
 */
class MapVisibilityUseCase(
    private val orderStatusUtils: OrderStatusChecker
) {

    fun isMapHidden(order: Order): Boolean {
        val status = order.statusInfo.status
        val shouldHideForCollection =
            order.information.serviceType == OrderType.COLLECTION &&
                status == OrderStatus.ASSUMED_COMPLETED
        // The two checks are ORed, so a finished collection order still returns true when its
        // status is ASSUMED_COMPLETED.
        val shouldHideForFinishedOrder = !orderStatusUtils.isFinished(status)

        return shouldHideForCollection || shouldHideForFinishedOrder
    }
}
