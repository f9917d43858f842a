/*
 * Wraps one GroupOrderAction for the group order dialog as a basket event.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.GroupOrderAction

data class GroupOrderDialogEvent(val action: GroupOrderAction): BasketEvent()
