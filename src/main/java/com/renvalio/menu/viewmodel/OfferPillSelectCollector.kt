/*
 * Terminal collector that reports an offer-pill selection to the view model for every category
 * screen state it receives, using that state's display items.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.basket.display.CategoryScreenState

class OfferPillSelectCollector(private val viewModel: MenuViewModel) : FlowCollector<CategoryScreenState> {

    suspend fun trackOfferPill(categoryScreenState: CategoryScreenState) {
        viewModel.trackOfferPillSelectEvent(categoryScreenState.displayItems)
    }

    override suspend fun emit(value: CategoryScreenState) {
        trackOfferPill(value)
    }
}
