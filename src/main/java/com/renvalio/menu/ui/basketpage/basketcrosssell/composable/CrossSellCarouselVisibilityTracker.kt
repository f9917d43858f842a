package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import app.crosssell.state.BrandedCrossSellUiState
import carousel.CarouselItem
import com.renvalio.analytics.carousel.CarouselAction

/**
 * Reports the branded carousel's visible products (by their lazy row indices) as a scroll of the
 * carousel, through the carousel's scroll collector.
 */
internal object CrossSellCarouselVisibilityTracker {

    suspend fun reportVisibleProducts(
        visibleIndices: List<Int>,
        uiState: BrandedCrossSellUiState,
        handleListInteraction: (CarouselAction, String, String) -> Unit,
    ) {
        val items = uiState.displayCrossSell.crossSellItems
        val visibleProducts = visibleIndices.mapNotNull { index ->
            items.getOrNull(index)?.let { CarouselItem(index = index, id = it.productId) }
        }
        CarouselScrolledCollector<List<CarouselItem>>(handleListInteraction, uiState).emit(visibleProducts)
    }
}
