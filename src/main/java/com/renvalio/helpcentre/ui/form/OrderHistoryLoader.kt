/*
 * Fetches the user's orders, keeps those due within the last 60 days and turns them into display
 * rows with a formatted date and price. The list is emitted into the LiveData that
 * HelpFormViewModel observes; from the view model, only its money formatter is read.
 */
package com.renvalio.helpcentre.ui.form

import androidx.lifecycle.LiveDataScope
import app.basket5.OrderHistory
import app.datetime2.DateFormatter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import helpcentre.form.compose.OrderHistoryItemData
import app.orders.api.OrderApi
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import app.datetime2.DateFormatter.formatDateTime
import result.getOrElse
import result.map

/**
 * Created by the view model's lazy liveData block and used for a single load call.
 */
internal class OrderHistoryLoader(
    private val ordersRepository: OrderApi,
    private val model: HelpFormViewModel
) {
    /**
     * A failed fetch becomes an empty list, so exactly one emission happens and the form still
     * appears. A missing due date gives an empty date string.
     */
    suspend fun load(scope: LiveDataScope<ImmutableList<OrderHistoryItemData>>) {
        // The filter uses initialDueDate, which must parse as a zoned ISO date-time. Orders
        // without one are dropped, and the 60-day cut-off is taken from the current time for each
        // order.
        val orders = ordersRepository.getOrders()
            .map { history -> filterRecentOrders(history) }
            .getOrElse(emptyList())
        scope.emit(
            orders.map { order ->
                    OrderHistoryItemData(
                        id = order.id,
                        name = order.restaurantInfo.name,
                        date = order.statusInfo.initialDueDate?.formatDateTime(FormatStyle.SHORT).orEmpty(),
                        number = order.friendlyId,
                        basketSize = order.basketInfo.items.size,
                        total = order.basketInfo.total,
                        totalPrice = model.moneyFormatter.format(order.basketInfo.total),
                        status = order.statusInfo.status.value,
                        timestamp = order.timestamp
                    )
                }.toImmutableList()
        )
    }

    // Keeps only orders whose status timestamp lies within the last 60 days
    private fun filterRecentOrders(history: OrderHistory) =
        history.orders.filter { order ->
            order.statusInfo.initialDueDate?.let { timestamp ->
                ZonedDateTime.parse(timestamp)
                    .isAfter(ZonedDateTime.now().minusDays(60L))
            } ?: false
        }
}
