package app.basket.events

/**
 * the item selector's view model is this event's only caller: the add to basket has
 * been applied, so the view model marks it handled.
 */
data class AppliedCustomizationEvent(val addToBasketEvent: AddToBasketEvent) : BasketItemEvent()
