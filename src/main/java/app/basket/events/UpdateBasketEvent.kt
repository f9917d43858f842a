/*
 * Basket-action event for a changed item, carrying its id, its name, flags for complex items,
 * deals and recommendation-carousel updates, and customization analytics.
 */
package app.basket.events

import app.domain.BasketItem
import app.freeitem.FreeItemState

/**
 * By default the update is not from the recommendation carousel and records no free item added by
 * the item selector.
 */
data class UpdateBasketEvent(
    val basketChanges: BasketItem,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val isRecommendationCarouselUpdate: Boolean = false,
    val itemSelectorHasAddedFreeItemToBasket: FreeItemState.ItemSelectorAdded? = null,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo
) : BasketActionEvent()
