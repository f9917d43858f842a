/*
 * Maps each upstream DisplayMenu to the negation of displayPlaceHolders. For example, placeholders
 * set to false emit true.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayMenu
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(private val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit((value as DisplayMenu).displayPlaceHolders.not())
    }
}
