package app.basket.events

import app.basket.event.BasketEvent

/**
 * The basket's fees and charges were tapped; the menu opens the fees and charges screen.
 */
data object OpenFeesAndChargesEvent : BasketEvent()
