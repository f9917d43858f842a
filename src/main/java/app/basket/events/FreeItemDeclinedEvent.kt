package app.basket.events

import app.freeitem.FreeItemState

/**
 * the basket action sent when the customer declines the free item. Written here,
 * beside its sealed parent, for the item selector's view model.
 */
data class FreeItemDeclinedEvent(val event: FreeItemState.Declined) : BasketActionEvent()
