/*
 * Passes category screen states downstream but drops those whose selected category is an offer
 * with a different id.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.menu.domain.MenuNavigationTarget
import kotlinx.coroutines.flow.FlowCollector
import app.basket.display.CategoryScreenState

class OfferIdFilterCollector(
    private val downstream: FlowCollector<CategoryScreenState>,
    private val offerId: String
) : FlowCollector<CategoryScreenState> {

    override suspend fun emit(value: CategoryScreenState) {
        val selected = value.selectedCategoryType
        // With offerId "A", an Offer target with id "B" is dropped, while an Offer with id "A" or
        // any non-offer target passes.
        if (selected !is MenuNavigationTarget.Offer || selected.offerId == offerId) {
            downstream.emit(value)
        }
    }
}
