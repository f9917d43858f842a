package app.basket.events

import app.basket.event.BasketEvent

/**
 * Asks the screen to hand uiEvent (open the item) back to the menu view model.
 */
data class NavigateToItemDetailsEvent(val uiEvent: BasketEvent) : DeliveryScreenEvent()
