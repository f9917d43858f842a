/*
 * Wraps a FreeItemState so that a finished free-item flow can travel as a basket event.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.freeitem.FreeItemState

data class FreeItemCompletedEvent(
    val menuFreeItemUiEvent: FreeItemState
) : BasketEvent()
