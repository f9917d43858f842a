/*
 * Same fields as RemoveFromBasketEvent except customization analytics info, for removals from the
 * item selector carousel.
 */
package app.basket.events

import app.domain.BasketItem

data class RemoveFromBasketItemSelectorCarouselEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketItem,
) : BasketActionEvent()
