/*
 * Converts a remote upcoming status entry into the domain StatusUpcomingItem, keeping its sort
 * order and resolving its raw status into an OrderStatus code.
 */
package app.order.mapper

import app.basket5.StatusUpcomingItem
import app.order.codes.OrderStatus
import com.renvalio.ordersapi.data.remote.model.StatusUpcomingItemResponse

class StatusUpcomingItemMapper {

    fun mapStatusUpcomingItem(input: StatusUpcomingItemResponse): StatusUpcomingItem {
        val sortOrder = input.sortOrder
        // The same fromValue conversion is used here as for history entries.
        val status = OrderStatus.fromValue(input.status)
        return StatusUpcomingItem(
            sortOrder = sortOrder,
            status = status
        )
    }
}
