/*
 * Returns the order's route only when a route message arrived, the map is hidden and the order is
 * pooled; every other case yields null.
 */
package orders.map

import app.basket5.Order
import app.basket5.Route
import app.orders.api.OrderApi
import result.Result

class GetOrderRouteUseCase(
    private val ordersRepository: OrderApi,
    private val mapVisibilityUseCase: MapVisibilityUseCase
) {
    suspend fun fetchRouteForOrder(order: Order, routeMessageReceived: Boolean): Route? {
        val mapHidden = mapVisibilityUseCase.isMapHidden(order)
        return if (!routeMessageReceived || !mapHidden) {
            null
        } else {
            // A repository error also yields null, so callers cannot tell a failure from an absent
            // route.
            when (val result = ordersRepository.getOrderRoute(order.id)) {
                is Result.Error -> null
                is Result.Success -> if (order.statusInfo.isPooled) result.value else null
            }
        }
    }
}
