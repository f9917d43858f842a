/*
 * Stores each menu state from a flow into the view model's group-order destination, wrapping it in
 * a SingleEvent for observers.
 */
package com.renvalio.menu.viewmodel

import app.domain.MenuState
import kotlinx.coroutines.flow.FlowCollector
import app.livedata.SingleEvent

class GroupOrderDestinationCollector(private val viewModel: MenuViewModel) : FlowCollector<MenuState> {

    suspend fun emitGroupOrder(groupOrderState: MenuState) {
        viewModel._groupOrderDestination.value = SingleEvent(groupOrderState)
    }

    override suspend fun emit(value: MenuState) {
        emitGroupOrder(value)
    }
}
