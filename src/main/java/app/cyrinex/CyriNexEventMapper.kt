/*
 * Converts a CyriNex into a "PreviousOrder" TrackingEvent by flattening the screen, action, list
 * placement and many nested order fields into flat keyed data entries. The creation timestamp goes
 * through a private helper that shortens it to a day string, and each call builds a new event.
 */
package app.cyrinex

import com.renvalio.analytics.events.TrackingEvent

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class CyriNexEventMapper {

    /**
     * Keeps the local date in the string's own offset as yyyyMMdd, with no conversion to UTC.
     * Unparseable input throws DateTimeParseException out of toTrackingEvent.
     */
    private fun formatDate(isoZonedDateTime: String): String {
        val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(isoZonedDateTime)
        return zonedDateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
    }

    /**
     * A null delivery fee is sent as 0.0. The items entry counts basket entries, not summed
     * quantities. The restaurant name is lowercased, and the open flag is the negation of
     * isClosed.
     */
    fun toTrackingEvent(cyriNex: CyriNex): TrackingEvent {
        val order = cyriNex.order
        return TrackingEvent.builder("PreviousOrder")
            .addData("screenName", cyriNex.screenName)
            .addData("action", cyriNex.action.value)
            .addData("ordersData_status", order.statusInfo.status.value)
            .addData("ordersData_list", cyriNex.listName)
            .addData("ordersData_position", cyriNex.listPosition)
            .addData("ordersData_transactionId", order.friendlyId)
            .addData("ordersData_newTransactionId", order.id)
            .addData("ordersData_totalAmount", order.paymentInfo.totals.totalToPay)
            .addData("ordersData_subTotalAmount", order.paymentInfo.totals.subtotal)
            .addData("ordersData_deliveryFee", order.paymentInfo.fees.delivery ?: 0.0)
            .addData("ordersData_items", order.basketInfo.items.size)
            .addData("ordersData_rating", order.reviewInfo.ratingCode)
            .addData("ordersData_date", formatDate(order.information.createdAt))
            .addData("ordersData_tr_name", order.restaurantInfo.name.lowercase())
            .addData("ordersData_tr_id", order.restaurantInfo.id)
            .addData("ordersData_tr_open", !order.restaurantInfo.isClosed)
            .build()
    }
}
