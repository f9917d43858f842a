package app.orders.data

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import kotlinx.coroutines.flow.Flow

/**
 * Repository for subscription-based order status tracking.
 */
interface OrderTrackingRepository {
    /**
     * Starts a tracking session.
     */
    suspend fun startTracking()

    /**
     * Observes status updates for the given order.
     *
     * @param order the order to observe
     * @return Flow of subscription events, or null if tracking is not available
     */
    suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>?

    /**
     * Updates the status info for the currently tracked order.
     *
     * @param statusInfo updated order status information
     */
    suspend fun updateStatus(statusInfo: OrderStatusInfo)

    /**
     * Stops the tracking session.
     */
    suspend fun stopTracking()
}
