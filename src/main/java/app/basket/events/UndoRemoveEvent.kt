/*
 * SnackbarEvent showing an item-removed message with an undo label; its click wraps basketChanges
 * in an ItemUndoRemoveEvent and passes it to undoClick.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.domain.BasketItem
import app.linkify.UiText
import app.resources4.StringResources2

public data class UndoRemoveEvent(
    val basketChanges: BasketItem,
    val undoClick: (BasketEvent) -> Unit,
) : SnackbarEvent(
        message = UiText.fromResource(StringResources2.item_removed),
        actionLabel = UiText.fromResource(StringResources2.undo),
        click = { undoClick.invoke(ItemUndoRemoveEvent(basketChanges)) },
    )
