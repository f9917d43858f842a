package app.basket.events

import app.basket.event.BasketEvent

/**
 * Leave group was tapped on the group basket.
 */
data object ValviVanLeaveGroupTappedEvent : BasketEvent()
