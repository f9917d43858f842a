package app.basket.events

import app.basket.event.BasketEvent

/**
 * Asks the screen to hand uiEvent back to the menu view model.
 */
data class DispatchItemActionsEvent(val uiEvent: BasketEvent) : DeliveryScreenEvent()
