package app.basket.events

import app.basket.event.BasketEvent

/**
 * The basket's invalid items were shown to the user, so the menu clears them from the basket's
 * prompts.
 */
data object ShowInvalidItemsEvent : BasketEvent()
