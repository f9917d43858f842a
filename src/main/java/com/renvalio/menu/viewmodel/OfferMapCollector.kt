/*
 * Unwraps each SingleEvent by peeking at its content and emits that content downstream as a plain
 * category screen state.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.livedata.SingleEvent
import app.basket.display.CategoryScreenState

class OfferMapCollector(private val downstream: FlowCollector<CategoryScreenState>) :
    FlowCollector<SingleEvent<CategoryScreenState>> {

    override suspend fun emit(value: SingleEvent<CategoryScreenState>) {
        downstream.emit(value.peekContent())
    }
}
