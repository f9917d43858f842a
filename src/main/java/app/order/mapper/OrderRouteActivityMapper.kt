/*
 * Copies the event type, index, requested-order flag and coordinates of one route activity into an
 * OrderRouteEvent, field by field, with no conversion.
 */
package app.order.mapper

import app.basket5.OrderRouteEvent
import com.renvalio.ordersapi.data.remote.model.OrderRouteActivityResponse

class OrderRouteActivityMapper {

    fun mapOrderRouteActivity(
        input: OrderRouteActivityResponse
    ) = OrderRouteEvent(
        eventType = input.eventType,
        index = input.index,
        isEventForRequestedOrder = input.isEventForRequestedOrder,
        latitude = input.latitude,
        longitude = input.longitude
    )

}
