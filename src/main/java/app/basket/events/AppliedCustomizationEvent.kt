package app.basket.events

/**
 * p2k (P2, W4): the item selector's view model is this event's only caller: the add to basket has
 * been applied, so the view model marks it handled.
 */
data class AppliedCustomizationEvent(val addToBasketEvent: AddToBasketEvent) : BasketItemEvent()
