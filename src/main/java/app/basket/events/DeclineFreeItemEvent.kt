package app.basket.events

import app.freeitem.FreeItemState

/**
 * Typed to Declined only, so no other free-item state fits here.
 */
data class DeclineFreeItemEvent(val event: FreeItemState.Declined) : BasketActionEvent()
