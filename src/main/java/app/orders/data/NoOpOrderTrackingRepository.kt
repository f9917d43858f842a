/*
 * Stands in for OrderTrackingRepository as a stateless singleton, so start, update and stop calls
 * return at once with no effect.
 */
package app.orders.data

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import kotlinx.coroutines.flow.Flow

/**
 * No-op implementation of [OrderTrackingRepository].
 */
object NoOpOrderTrackingRepository : OrderTrackingRepository {
    /**
     * Null matches the interface's documented meaning that tracking is not available for the
     * order.
     */
    override suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>? = null

    override suspend fun updateStatus(statusInfo: OrderStatusInfo) {
        // No-op
    }

    override suspend fun startTracking() {
        // No-op
    }

    override suspend fun stopTracking() {
        // No-op
    }
}
