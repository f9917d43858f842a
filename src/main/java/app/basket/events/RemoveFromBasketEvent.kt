/*
 * Basket action event for removing products, holding the BasketItem used to undo the removal plus
 * customization analytics info.
 */
package app.basket.events

import app.domain.BasketItem

data class RemoveFromBasketEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : BasketActionEvent()
