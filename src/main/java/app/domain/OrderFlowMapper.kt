/*
 * Derives the order flow from a basket and checks for top-up.
 */
package app.domain

import app.basket4.Basket

/**
 * A null basket or a null topUp gives RegularOrderFlow.
 */
fun Basket?.toOrderFlow(): OrderFlow = this?.topUp?.let { topUp ->
    OrderFlow.TopUpOrderFlow(minimumOrderValue = topUp.minimumOrderValue)
} ?: OrderFlow.RegularOrderFlow

fun OrderFlow?.isTopUpFlow(): Boolean = this is OrderFlow.TopUpOrderFlow
