/*
 * Forwards a pooled, active order's status to the flow updater only while the map is hidden. An
 * inactive or non-pooled order triggers onError, and a visible map returns without calling either
 * callback.
 */
package orders.map

import app.basket5.Order
import app.orders.api.OrderFlowUpdater

class NotifyOrderUseCase(
    private val orderNotificationRepository: OrderFlowUpdater,
    private val mapVisibilityUseCase: MapVisibilityUseCase
) {
    suspend fun handleOrderNotification(order: Order, onSuccess: (Boolean) -> Unit, onError: () -> Unit) {
        val orderStatus = order.statusInfo
        if (!mapVisibilityUseCase.isMapHidden(order)) {
            return
        }

        when {
            !orderStatus.isActive -> onError()
            order.statusInfo.isPooled -> orderNotificationRepository.updateStatus(orderStatus, onSuccess)
            else -> onError()
        }
    }

}
