/*
 * Emits a basket's top-up expiry string downstream only when both the top-up and its expiresAt are
 * non-null. Other baskets emit nothing.
 */
package com.renvalio.menu.viewmodel

import app.basket4.Basket
import kotlinx.coroutines.flow.FlowCollector

class NotNullStringCollector(private val collector: FlowCollector<String>) : FlowCollector<Basket> {
    override suspend fun emit(value: Basket) {
        value.topUp?.expiresAt?.let { topUpExpiredAt ->
            collector.emit(topUpExpiredAt)
        }
    }
}
