/*
 * Declares one suspend call that maps an Order to a nullable Flow of SubscriptionEvent.
 */
package app.orders.api

import app.basket5.Order
import app.basket5.SubscriptionEvent
import kotlinx.coroutines.flow.Flow

interface OrderFlowSource {
    suspend fun observeOrder(order: Order): Flow<SubscriptionEvent>?
}
