/*
 * Turns each emitted value into a CarouselScrolled event for the interaction handler, with the
 * location from getFirstItemTitle(uiState) and the page name xSellPromoted, matching
 * CarouselClearDisposable.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import com.renvalio.analytics.carousel.CarouselAction
import carousel.CarouselItem
import com.renvalio.analytics.carousel.CarouselScrolled
import app.crosssell.state.BrandedCrossSellUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CarouselScrolledCollector<T>(
    private val handleListInteraction: (
        action: CarouselAction,
        location: String,
        pageName: String
    ) -> Unit,
    private val uiState: BrandedCrossSellUiState
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime; element types are not, so upstream must emit
        // CarouselItem lists as CarouselItemsFlow does.
        @Suppress("UNCHECKED_CAST")
        onScrolled(value as List<CarouselItem>)
    }

    private suspend fun onScrolled(list: List<CarouselItem>) {
        // The location is recomputed from uiState on every emission.
        handleListInteraction.invoke(
            CarouselScrolled(itemsList = list),
            getFirstItemTitle(uiState),
            "xSellPromoted"
        )
    }
}
