package app.basket.events

import app.basket.event.BasketEvent

/**
 * Unlinks the loyalty card of the scheme schemeId.
 */
data class UnlinkCardEvent(val schemeId: String) : BasketEvent()
