package app.basket.events

import app.basket.display.DisplayBasketItem
import app.basket.event.BasketEvent

/**
 * Puts a just-removed basket line back at its old position.
 */
data class BasketItemUndoRemoveEvent(
    val displayBasketItem: DisplayBasketItem,
    val positionInDataSet: Int,
) : BasketEvent()
