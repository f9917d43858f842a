/*
 * Turns an upstream flow of SingleEvent-wrapped screen states into a flow of the states
 * themselves.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.livedata.SingleEvent
import app.basket.display.CategoryScreenState

class OfferMapFlow(private val upstream: Flow<SingleEvent<CategoryScreenState>>) :
    Flow<CategoryScreenState> {

    override suspend fun collect(collector: FlowCollector<CategoryScreenState>) {
        // Each collect starts a fresh upstream collection through a new OfferMapCollector.
        upstream.collect(OfferMapCollector(collector))
    }
}
