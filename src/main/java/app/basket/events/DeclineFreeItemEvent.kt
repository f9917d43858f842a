package app.basket.events

/**
 * the item selector's view model is this event's only caller: the customer declined
 * the free item from the given source; the view model then sends [FreeItemDeclinedEvent].
 */
data class DeclineFreeItemEvent(val source: String) : BasketItemEvent()
