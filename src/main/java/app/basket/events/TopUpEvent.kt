package app.basket.events

import app.basket.event.BasketEvent

/**
 * Opens the top-up screen for the amount item.
 */
data class TopUpEvent(val item: String) : BasketEvent()
