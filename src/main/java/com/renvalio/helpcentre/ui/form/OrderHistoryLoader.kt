package com.renvalio.helpcentre.ui.form

import androidx.lifecycle.LiveDataScope
import app.basket5.OrderHistory
import app.datetime2.DateFormatter
import kotlinx.collections.immutable.ImmutableList as ItemList
import lists.ListUtils
import helpcentre.form.compose.OrderHistoryItemData
import app.orders.api.OrderApi
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import result.getOrElse
import result.map

internal class OrderHistoryLoader(
    private val ordersRepository: OrderApi,
    private val model: HelpFormViewModel
) {
    /**
     * Emits exactly once. A failed getOrders becomes an empty list, so the form still opens, with
     * no orders to pick.
     */
    suspend fun load(scope: LiveDataScope<ItemList<OrderHistoryItemData>>) {
        // Orders without a status timestamp are left out. The 60-day window is measured from the
        // moment of the call, so an order from 61 days ago is dropped.
        val orders = ordersRepository.getOrders()
            .map { history -> filterRecentOrders(history) }
            .getOrElse(emptyList())
        scope.emit(
            ListUtils.toItemList(
                orders.map { order ->
                    OrderHistoryItemData(
                        id = order.id,
                        name = order.restaurantInfo.name,
                        description = order.statusInfo.timestamp?.let {
                            DateFormatter.formatDateTime(
                                it,
                                FormatStyle.SHORT
                            )
                        }.orEmpty(),
                        number = order.friendlyId,
                        items = order.information.basketItems.size,
                        total = order.information.total,
                        totalFormatted = model.moneyFormatter.format(order.information.total),
                        currentStatus = order.statusInfo.status.value,
                        timestamp = order.timestamp
                    )
                }
            )
        )
    }

    // Keeps only orders whose status timestamp lies within the last 60 days
    private fun filterRecentOrders(history: OrderHistory) =
        history.orders.filter { order ->
            order.statusInfo.timestamp?.let { timestamp ->
                ZonedDateTime.parse(timestamp)
                    .isAfter(ZonedDateTime.now().minusDays(60L))
            } ?: false
        }
}
