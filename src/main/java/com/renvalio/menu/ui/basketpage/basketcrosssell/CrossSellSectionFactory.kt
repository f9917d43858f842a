/*
 * Assembles the full cross-sell screen state from a basket: it asks the regular and branded
 * mappers for their carousel models, orders them by a feature flag and attaches the continue and
 * back-to-basket actions. Every callback routes through the single dispatch function passed in.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import app.basket.display.DisplayBasket
import app.basket.event.BasketEvent
import app.basket.events.CrossSellSheetContinueEvent
import app.basket.events.CrossSellSheetDismissEvent
import javax.inject.Inject
import app.crosssell.state.CrossSellScreenState

class CrossSellSectionFactory @Inject constructor(
    private val crossSellUiModelFactory: CrossSellMapper,
    private val brandedCrossSellUiModelFactory: BrandedCrossSellUiModelFactory
) {
    /**
     * Both helpers send a fixed event that carries no data from the basket.
     */
    private fun dispatchPrimaryEvent(dispatchUiEvent: (event: BasketEvent) -> Unit) {
        val primaryEvent = CrossSellSheetContinueEvent
        dispatchUiEvent(primaryEvent)
    }

    private fun dispatchSecondaryEvent(dispatchUiEvent: (event: BasketEvent) -> Unit) {
        val secondaryEvent = CrossSellSheetDismissEvent
        dispatchUiEvent(secondaryEvent)
    }

    fun createSections(
        displayBasket: DisplayBasket,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        isBrandedCarouselOnTopFeatureEnabled: Boolean,
        dispatchUiEvent: (event: BasketEvent) -> Unit
    ): CrossSellScreenState {
        // Map cross sells and branded cross sells
        val crossSellUiModel = crossSellUiModelFactory.toUiModel(
            displayBasket = displayBasket,
            dispatchUiEvent = dispatchUiEvent
        )

        val brandedCrossSellUiModel =
            brandedCrossSellUiModelFactory.buildBrandedCrossSell(
                displayBasket = displayBasket,
                isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
                dispatchUiEvent = dispatchUiEvent
            )

        // Absent models are dropped, so the flag only matters when both exist; e.g. only a branded
        // model gives a one-item list either way, and neither gives an empty list.
        val carouselInOrder = if (isBrandedCarouselOnTopFeatureEnabled) {
            listOfNotNull(brandedCrossSellUiModel, crossSellUiModel)
        } else {
            listOfNotNull(crossSellUiModel, brandedCrossSellUiModel)
        }
        // Continue dispatches CrossSellSheetContinueEvent and back-to-basket dispatches
        // CrossSellSheetDismissEvent.
        return CrossSellScreenState(
            carousels = carouselInOrder,
            onContinueClickAction = { dispatchPrimaryEvent(dispatchUiEvent) },
            onBackToBasketClickAction = { dispatchSecondaryEvent(dispatchUiEvent) }
        )
    }
}
