/*
 * Turns each combined upstream value into an optional progress-bar bottom sheet model, so every
 * upstream value yields exactly one emission. The value is cast to a triple of nested triples and
 * unpacked, then checked for the pieces an offer sheet needs. Only an offer progress bar with all
 * of those pieces reaches OfferItemsMapper.Params and the view model's factory. Every other case
 * emits null.
 */
package com.renvalio.menu.viewmodel

import app.basket4.Basket
import app.basket.display.DisplayBasketTray
import app.basket.display.DisplayItems
import app.basket.display.ProgressBarType
import app.domain.DomainItem
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import kotlinx.coroutines.flow.FlowCollector
import menu.domain.mapper.OfferItemsMapper
import app.menu.OfferNotifications
import model.ProgressBarBottomSheetUiModel

class ProgressBarSheetCollector<T>(
    private val unsafeFlow: FlowCollector<ProgressBarBottomSheetUiModel?>,
    private val model: MenuViewModel,
) : FlowCollector<T> {
    /**
     * At runtime the cast checks only that the value is a Triple, so the nested element types are
     * not verified by the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (
                value as Triple<
                    Triple<DisplayItems?, ItemAndCategoryGarviMex?, DisplayBasketTray?>?,
                    Triple<DomainMenu?, OfferNotifications?, Basket?>?,
                    DomainItems?,
                    >
                ).let { triple ->
                val first = triple.first
                val second = triple.second
                val basket: DomainItems? = triple.third
                val displayItems: DisplayItems? = first?.first
                val garviMex: ItemAndCategoryGarviMex? = first?.second
                val displayBasketTray: DisplayBasketTray? = first?.third
                val domainMenu: DomainMenu? = second?.first
                val offerNotifications: OfferNotifications? = second?.second
                val basket4: Basket? = second?.third
                // This is null when the outer triple's third element is null. It then blocks the
                // price calculation but not the sheet.
                val domainItems: List<DomainItem>? = basket?.items
                val progressBarState = displayBasketTray?.progressBarUiModel?.state
                // If any of these five values is missing, null is emitted. basket4 and domainItems
                // may still be null past this check.
                if (progressBarState != null && domainMenu != null && displayItems != null && garviMex != null && offerNotifications != null) {
                    // Only offer progress bars carry an offer id to build the bottom sheet from
                    val offerId: String? = (progressBarState.progressBarType as? ProgressBarType.OfferProgress)?.offerId
                    val offersFeature = model.menuOfferPriceEngineRefactorFeature
                    // Prices are computed only when the feature is on and both an offer id and
                    // basket items exist. Otherwise an empty map is passed; for example, with the
                    // feature off an offer bar still gets emptyMap().
                    val itemPriceInfo = if (offersFeature.isFeatureEnabled() && offerId != null && domainItems != null) {
                        model.calculateOfferPricesUseCase.calculatePrices(offerId, garviMex, domainItems)
                    } else {
                        emptyMap()
                    }
                    // A non-offer progress bar leaves offerId null, so no params are built and
                    // null is emitted.
                    offerId?.let {
                        OfferItemsMapper.Params(
                            it,
                            domainMenu,
                            displayItems,
                            basket4,
                            offerNotifications,
                            garviMex,
                            itemPriceInfo,
                        )
                    }
                } else null
            }?.let { offerItemsParams: OfferItemsMapper.Params ->
                model.progressBarBottomSheetUiModelFactory.createUiModel(
                    offerItemsParams,
                    DismissProgressBarRewardReference(model),
                )
            },
        )
    }
}
