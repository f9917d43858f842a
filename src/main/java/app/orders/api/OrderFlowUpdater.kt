/*
 * Repeats OrderFlowSource's observeOrder signature and adds updateStatus, which reports its result
 * through a Boolean callback instead of a return value.
 */
package app.orders.api

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import kotlinx.coroutines.flow.Flow

interface OrderFlowUpdater {
    suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>?
    suspend fun updateStatus(statusInfo: OrderStatusInfo, onSuccess: (Boolean) -> Unit)
}
