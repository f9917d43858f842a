package app.basket.events

/**
 * Typed as BasketActionEvent rather than BasketEvent; the data object carries no payload.
 */
data object DismissBasketEvent : BasketActionEvent()
