package app.basket.events

import app.basket.event.BasketEvent
import app.tracking.menu.ItemAction

/**
 * Removes the basket line shown at positionInDataSet (swipe or minus button).
 */
data class BasketItemRemoveEvent(
    val positionInDataSet: Int,
    val basketActionOriginTracking: ItemAction,
) : BasketEvent()
