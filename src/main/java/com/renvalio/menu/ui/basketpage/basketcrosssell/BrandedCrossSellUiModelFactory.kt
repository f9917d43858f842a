/*
 * Turns a basket's branded cross-sell section into a UI model for the cross-sell carousel.
 * buildBrandedCrossSell formats each item's price and product info and derives flags shared by all
 * item states so the cards can lay out alike. The returned model also carries click and
 * list-interaction callbacks that wrap user actions into basket events and hand them to the
 * caller's dispatch function.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBasket
import com.renvalio.menu.domain.DataValidityChecker
import app.domain.DomainCrossSellItem
import currency.CurrencyFormatter
import app.basket.event.BasketEvent
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.basket.events.LogCarouselActionEvent
import app.menu.display2.ProductInfoFormatter
import app.menu.info.InfoSection
import javax.inject.Inject
import app.order.GroupingMode
import app.crosssell.state.BrandedCrossSellItemUiState
import app.crosssell.state.BrandedCrossSellUiModel
import app.crosssell.state.BrandedCrossSellUiState
import app.linkify.UiText

class BrandedCrossSellUiModelFactory @Inject constructor(
    private val moneyFormatter: CurrencyFormatter,
    private val isGroupQuantityRestrictionReached: DataValidityChecker,
    private val initialProductInfoFormatterRevamp: ProductInfoFormatter
) {
    /**
     * Produces one list per cross-sell item, in the same order, keeping only the calories/servings
     * and deposit sections; null entries from the formatter are dropped, so an item with neither
     * yields an empty list.
     */
    private fun buildCarouselItems(crossSellItems: List<DomainCrossSellItem>): List<List<UiText>> {
        return crossSellItems.map { crossSellItem ->
            initialProductInfoFormatterRevamp.format(
                crossSellItem.initialProductInformation,
                crossSellItem.caloriesAndServings,
                listOf(InfoSection.CaloriesAndServings, InfoSection.Deposit)
            ).filterNotNull()
        }
    }

    fun buildBrandedCrossSell(
        displayBasket: DisplayBasket,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        dispatchUiEvent: (BasketEvent) -> Unit
    ): BrandedCrossSellUiModel? {
        // A basket with no branded cross-sell gives null, which CrossSellSectionFactory drops from
        // its carousel list.
        val brandedCrossSell = displayBasket.brandedCrossSell ?: return null

        val brandedCrossSellItemsCarousel = buildCarouselItems(brandedCrossSell.crossSellItems)

        // The carousel list has one entry per item, so this is true only when at least one item's
        // formatted list has content.
        val anyHasInitialProductInformation = brandedCrossSellItemsCarousel.any { it.isNotEmpty() }
        // Like the flag above, this is shared by every item state, so one item with a non-blank
        // description marks all of them.
        val anyHasDescription = brandedCrossSell.crossSellItems.any { it.description.isNotBlank() }

        // The carousel list was mapped from this same item list, so getOrNull(index) always finds
        // the item's entry. The restriction lookup is keyed by product id; an id missing from it
        // passes null to isValid.
        val brandedCrossSellItemUiStates =
            brandedCrossSell.crossSellItems.mapIndexed { index, crossSellItem ->
                BrandedCrossSellItemUiState(
                    initialProductInfo = "",
                    formattedPrice = moneyFormatter.format(crossSellItem.price),
                    initialProductInfoResource = brandedCrossSellItemsCarousel.getOrNull(index),
                    anyHasInitialProductInfo = anyHasInitialProductInformation,
                    anyHasDescription = anyHasDescription,
                    isQuantityRestricted = isGroupQuantityRestrictionReached
                        .isValid(brandedCrossSell.quantityRestrictionStatesLookup[crossSellItem.productId]),
                    showImageWithAutoAspectRatio = isImagesDynamicAspectRatioFeatureEnabled
                )
            }

        // True only when cross-sell is shown separately, the basket is grouped and no regular
        // cross-sell exists; e.g. SEPARATE and GROUP with a regular cross-sell present gives
        // false.
        val shouldShowCloseButton = displayBasket.crossSellDisplayMode == ChildDisplayMode.SEPARATE &&
            displayBasket.basketMode == GroupingMode.GROUP &&
            displayBasket.crossSell == null
        // The callbacks capture this basket's restaurant id, so the model must be rebuilt when the
        // basket changes for click events to carry the current id.
        return BrandedCrossSellUiModel(
            brandedCrossSellUiState = BrandedCrossSellUiState(
                displayCrossSell = brandedCrossSell,
                itemsUiState = brandedCrossSellItemUiStates,
                crossSellMode = displayBasket.crossSellDisplayMode,
                hasCloseButton = shouldShowCloseButton,
                isNewDesignEnabled = brandedCrossSell.isNewDesignEnabled
            ),
            onClickAction = {
                dispatchUiEvent(
                    EditBrandedCrossSellItemInBasketEvent(
                        restaurantId = displayBasket.restaurantId,
                        productId = it.domainCrossSellItem.productId,
                        parentId = it.domainCrossSellItem.parentItemId,
                        variationType = it.domainCrossSellItem.variationType,
                        conversationId = it.domainCrossSellItem.conversationId,
                        position = it.position,
                        isComplexItem = it.domainCrossSellItem.isComplex
                    )
                )
            },
            handleListInteraction = { action, conversationId: String, componentId: String ->
                val carouselActionEvent = LogCarouselActionEvent(action, conversationId, componentId)
                dispatchUiEvent(carouselActionEvent)
            }
        )
    }
}
