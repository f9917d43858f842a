/*
 * Basket action that carries the BasketItem, imported as BasketChanges, to restore when a removal
 * is undone.
 */
package app.basket.events

import app.domain.BasketItem as BasketChanges

data class ItemUndoRemoveEvent(
    val basketChanges: BasketChanges,
) : BasketActionEvent()
