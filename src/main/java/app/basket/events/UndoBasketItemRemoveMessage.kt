/*
 * Snackbar event that uses fixed resource texts for its message and action label. Its click action
 * builds a BasketItemUndoRemoveEvent from the stored item and position and passes it to the
 * supplied undoClick callback. Equality and hashing cover the item, the position and the callback
 * together.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayBasketItem
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
/**
 * Snackbar event meant to undo the item removal from basket.
 *
 */
public class UndoBasketItemRemoveMessage(
    private val displayBasketItem: DisplayBasketItem,
    private val positionInDataSet: Int,
    private val undoClick: (BasketEvent) -> Unit,
) : SnackbarEvent(
    message = UiText.fromResource(StringResources.item_removed),
    actionLabel = UiText.fromResource(StringResources.undo),
    click = { undoRemove(undoClick, displayBasketItem, positionInDataSet) },
) {
    private companion object {
        /**
         * Lives in the companion because the click lambda is built inside the superclass
         * constructor call, where instance members are not yet reachable. The lambda therefore
         * captures the constructor arguments instead.
         */
        private fun undoRemove(
            undoClick: (BasketEvent) -> Unit,
            displayBasketItem: DisplayBasketItem,
            positionInDataSet: Int,
        ) {
            // Each click builds a new event, so repeated clicks deliver the undo request more than
            // once.
            undoClick(BasketItemUndoRemoveEvent(displayBasketItem, positionInDataSet))
        }
    }
    override fun equals(other: Any?): Boolean {
        if (other !is UndoBasketItemRemoveMessage) return false
        if (displayBasketItem != other.displayBasketItem) return false
        if (positionInDataSet != other.positionInDataSet) return false
        // A lambda without its own equals compares by reference, so messages with identical items
        // but separately created callbacks are unequal.
        if (undoClick != other.undoClick) return false
        return true
    }
    override fun hashCode(): Int {
        var result = displayBasketItem.hashCode()
        result = 31 * result + positionInDataSet.hashCode()
        result = 31 * result + undoClick.hashCode()
        return result
    }
    override fun toString(): String =
        "UndoBasketItemRemoveEvent(" +
            "displayBasketItem=$displayBasketItem, " +
            "positionInDataSet=$positionInDataSet, " +
            "undoClick=$undoClick" +
            ")"
}
