package app.basket.events

import app.basket.event.BasketEvent
import app.basket4.Basket

/**
 * Carries the group order's basket back to the menu, which takes it as its current basket.
 */
data class NavigateToGroupOrderReferenceEvent(val basket: Basket) : BasketEvent()
