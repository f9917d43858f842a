/*
 * A basket event describing a removed product: its ids, name, kind flags, the BasketItem kept for
 * undo, and optional customisation info that defaults to null.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.domain.BasketItem

data class ItemRemovedEvent(
    val basketProductIds: List<String>,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo? = null
) : BasketEvent()
