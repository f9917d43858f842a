/*
 * Receives each order list from the view model's order-history flow and links the order whose id
 * matches formData.orderId into formData. It then publishes a ShowContactForm state with the
 * config captured at init. With no match, orderNumber becomes an empty string and order becomes
 * null.
 */
package com.renvalio.helpcentre.ui.form

import app.helpform2.FormState
import app.helpform2.HelpFormDisplayConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.collections.immutable.ImmutableList
import helpcentre.form.compose.OrderHistoryItemData

internal class OrderMatchCollector(
    private val model: HelpFormViewModel,
    private val config: HelpFormDisplayConfig
) : FlowCollector<ImmutableList<OrderHistoryItemData>> {
    override suspend fun emit(value: ImmutableList<OrderHistoryItemData>): Unit =
        applyMatchingOrder(config, value)

    private fun applyMatchingOrder(
        config: HelpFormDisplayConfig,
        orders: ImmutableList<OrderHistoryItemData>
    ) {
        // Only the first order with an equal id is used.
        val matchingOrder = orders.find { order -> order.id == model.formData.orderId }
        model.formData.apply {
            orderNumber = matchingOrder?.number ?: ""
            order = matchingOrder
        }
        // Runs on every emission, so a later order list replaces the state again.
        model.uiModel.value =
            FormState.ShowContactForm(
                formConfig = config,
                formData = model.formData,
                orderList = orders
            )
    }

}
