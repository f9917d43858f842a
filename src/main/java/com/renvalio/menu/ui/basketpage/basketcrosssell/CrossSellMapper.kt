package com.renvalio.menu.ui.basketpage.basketcrosssell

import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBasket
import app.basket.event.BasketEvent
import app.basket.events.EditCrossSellItemInBasketEvent
import app.basket.events.TrackSnowplowCrossSellImpressionEvent
import app.crosssell.state.CrossSellItemUiState
import app.crosssell.state.CrossSellUiModel
import app.menu.VariationType
import app.menu.display2.ProductInfoFormatter
import app.menu.info.InfoSection
import app.order.GroupingMode
import com.renvalio.menu.domain.DataValidityChecker
import currency.CurrencyFormatter
import javax.inject.Inject
import state.CrossSellState

/**
 * Builds the basket's plain cross-sell carousel, the sibling of [BrandedCrossSellUiModelFactory]:
 * null when the basket has no cross sell, else one item state per cross-sell item. An item tap
 * edits the item in the basket; a list interaction is tracked.
 */
class CrossSellMapper @Inject constructor(
    private val moneyFormatter: CurrencyFormatter,
    private val isGroupQuantityRestrictionReached: DataValidityChecker,
    private val initialProductInfoFormatterRevamp: ProductInfoFormatter,
) {
    fun toUiModel(
        displayBasket: DisplayBasket,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): CrossSellUiModel? {
        val crossSell = displayBasket.crossSell ?: return null
        val itemUiStates = crossSell.crossSellItems.map { crossSellItem ->
            CrossSellItemUiState(
                formattedPrice = moneyFormatter.format(crossSellItem.price),
                initialProductInfo = "",
                initialProductInfoResource = initialProductInfoFormatterRevamp.format(
                    crossSellItem.initialProductInformation,
                    crossSellItem.caloriesAndServings,
                    listOf(InfoSection.CaloriesAndServings, InfoSection.Deposit),
                ).filterNotNull(),
                isQuantityRestricted = isGroupQuantityRestrictionReached
                    .isValid(crossSell.quantityRestrictionStatesLookup[crossSellItem.productId]),
            )
        }
        val showCloseButton = displayBasket.crossSellDisplayMode == ChildDisplayMode.SEPARATE &&
            displayBasket.basketMode == GroupingMode.GROUP
        return CrossSellUiModel(
            crossSellRowUiState = CrossSellState(
                displayCrossSell = crossSell,
                itemUiStates = itemUiStates,
                mode = displayBasket.crossSellDisplayMode,
                showCloseButton = showCloseButton,
            ),
            onCarouselAction = { items, conversationId, componentId ->
                dispatchUiEvent(TrackSnowplowCrossSellImpressionEvent(items, conversationId, componentId))
            },
            onItemClick = { item ->
                dispatchUiEvent(
                    EditCrossSellItemInBasketEvent(
                        restaurantId = displayBasket.restaurantId,
                        productId = item.productId,
                        parentId = item.parentItemId,
                        variationType = item.variationType?.let { type ->
                            VariationType.entries.firstOrNull { it.name == type.name }
                        },
                        conversationId = item.conversationId,
                        isComplexItem = item.isComplex,
                    ),
                )
            },
        )
    }
}
