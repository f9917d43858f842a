/*
 * Builds the domain app.basket5.OrderStatus from a remote status response, copying the order and
 * consumer identifiers, delivery flag, restaurant name and timestamp, and passing the nested
 * status info to the injected StatusInfoMapper. This OrderStatus is a different type from the
 * app.order.codes.OrderStatus code that the other mappers use.
 */
package app.order.mapper

import app.basket5.OrderStatus
import com.renvalio.ordersapi.data.remote.model.StatusResponse

class StatusMapper(
    private val statusInfoMapper: StatusInfoMapper
) {

    fun mapStatus(input: StatusResponse): OrderStatus {
        val orderId = input.orderId
        val consumerId = input.consumerId
        val isForDelivery = input.isForDelivery
        val restaurantName = input.restaurantName
        // The nested status info is mapped with no null check, so it must be present in the
        // response.
        val statusInfo = statusInfoMapper.mapStatusInfo(input.statusInfo)
        val timestamp = input.timestamp
        return OrderStatus(
            orderId = orderId,
            consumerId = consumerId,
            isForDelivery = isForDelivery,
            restaurantName = restaurantName,
            statusInfo = statusInfo,
            timestamp = timestamp
        )
    }
}
