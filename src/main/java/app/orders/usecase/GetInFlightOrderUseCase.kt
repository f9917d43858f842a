/*
 * Fetches the orders and inspects only the first one. It is returned as success if it is not
 * takeaway, is a delivery, and its status is active for the in-flight banner. A fetch error, an
 * empty list or a failed check gives error(Unit).
 */
package app.orders.usecase

import app.basket5.Order
import app.orders.api.OrderApi
import result.Result as Result2
import result.error
import result.success

class GetInFlightOrderUseCase(private val ordersRepository: OrderApi) {
    suspend fun getInFlightOrder(): Result2<Unit, Order> {
        return when (val result = ordersRepository.getOrders()) {
            is Result2.Error -> {
                error(Unit)
            }
            is Result2.Success -> result.value.orders.firstOrNull()?.takeIf {
                !it.isTakeawayOrder && it.information.isDelivery && it.statusInfo.isActiveForInFlightOrderBanner()
            }?.let { success(it) } ?: error(Unit)
        }
    }
}
