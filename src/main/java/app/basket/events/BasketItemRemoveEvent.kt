package app.basket.events

import app.tracking.menu.ItemAction

/**
 * Removes the basket line shown at positionInDataSet (swipe or minus button).
 */
data class BasketItemRemoveEvent(
    val positionInDataSet: Int,
    val basketActionOriginTracking: ItemAction,
) : BaseEvent()
