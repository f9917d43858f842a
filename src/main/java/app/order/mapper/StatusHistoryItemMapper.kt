/*
 * Converts one remote status history entry into the domain StatusHistoryItem, turning its raw
 * status into an OrderStatus code.
 */
package app.order.mapper

import app.basket5.StatusHistoryItem
import app.order.codes.OrderStatus
import com.renvalio.ordersapi.data.remote.model.StatusHistoryItemResponse

class StatusHistoryItemMapper {

    fun mapStatusHistoryItem(input: StatusHistoryItemResponse): app.basket5.StatusHistoryItem {
        val dueDate = input.dueDate ?: ""
        // The raw status is resolved through OrderStatus.fromValue, and the text fields around it
        // fall back to empty strings when null.
        val status = OrderStatus.fromValue(input.status)
        val confidence = input.confidence ?: ""
        val reason = input.reason ?: ""
        // The response field valueTimestamp supplies the domain timestamp.
        val timestamp = input.valueTimestamp ?: ""
        return StatusHistoryItem(
            dueDate = dueDate,
            status = status,
            confidence = confidence,
            reason = reason,
            timestamp = timestamp
        )
    }
}
