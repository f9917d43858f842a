/*
 * Basket action carrying one basket item to apply and the product ids to remove; hasBeenHandled is
 * its only mutable field and starts false.
 */
package app.basket.events

import app.domain.BasketItem
import app.freeitem.FreeItemState

data class AddToBasketEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>,
    val itemSelectorHasAddedFreeItemToBasket: FreeItemState.ItemSelectorAdded? = null,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
    var hasBeenHandled: Boolean = false
) : BasketActionEvent()
