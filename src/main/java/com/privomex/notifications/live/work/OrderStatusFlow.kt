/*
 * Wraps a live-order flow into a flow of only each order's status. Every collect starts a new
 * collection of the source.
 */
package com.privomex.notifications.live.work

import app.order.codes.OrderStatus
import domain.live.DomainLiveOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderStatusFlow(
    private val source: Flow<DomainLiveOrder>,
) : Flow<OrderStatus> {
    override suspend fun collect(collector: FlowCollector<OrderStatus>) {
        source.collect(OrderStatusMapCollector(collector))
    }

    private class OrderStatusMapCollector(
        private val downstream: FlowCollector<OrderStatus>,
    ) : FlowCollector<DomainLiveOrder> {
        override suspend fun emit(value: DomainLiveOrder) {
            // Emits in the same call as the upstream emit, with no buffering, so upstream waits
            // for downstream.
            downstream.emit(value.order.statusInfo.status)
        }
    }
}
