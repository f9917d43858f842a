/*
 * Wraps an upstream flow of category screen states so that every collection runs through
 * OfferIdFilterCollector.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.basket.display.CategoryScreenState

class OfferIdFilterFlow(
    private val upstream: Flow<CategoryScreenState>,
    private val offerId: String
) : Flow<CategoryScreenState> {

    override suspend fun collect(collector: FlowCollector<CategoryScreenState>) {
        // Nothing runs until collect is called, and each collection collects the upstream again.
        upstream.collect(OfferIdFilterCollector(collector, offerId))
    }
}
