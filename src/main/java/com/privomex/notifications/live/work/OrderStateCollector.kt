/*
 * Folds each incoming live order into the view model's status holder by passing the order and the
 * current status to the notification mapper.
 */
package com.privomex.notifications.live.work

import domain.live.DomainLiveOrder
import kotlinx.coroutines.flow.FlowCollector

class OrderStateCollector(
    private val viewModel: LiveOrderViewModel,
) : FlowCollector<DomainLiveOrder> {
    override suspend fun emit(order: DomainLiveOrder) {
        processOrder(order)
    }

    private suspend fun processOrder(order: DomainLiveOrder) {
        val currentState = viewModel.getStatus()
        val mapper = viewModel.getNotificationMapper()

        // Recompute from the latest state until the update is applied atomically.
        while (true) {
            // Each retry reads the value again, so the mapper always sees what another writer may
            // just have stored.
            val current = currentState.value
            val new = mapper.map(order, current)
            if (currentState.compareAndSet(current, new)) return
        }
    }
}
