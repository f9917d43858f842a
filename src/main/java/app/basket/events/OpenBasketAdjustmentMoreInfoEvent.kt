/*
 * Basket event wrapping a BasketSubItem; two events are equal exactly when their sub-items are
 * equal.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.ui.BasketSubItem

public class OpenBasketAdjustmentMoreInfoEvent(
    public val data: BasketSubItem,
) : BasketEvent() {
    override fun equals(other: Any?): Boolean {
        if (other !is OpenBasketAdjustmentMoreInfoEvent) return false
        if (data != other.data) return false
        return true
    }
    /**
     * The hash delegates to the sub-item, consistent with equals comparing only that field.
     */
    override fun hashCode(): Int = data.hashCode()
    override fun toString(): String = "OpenBasketAdjustmentMoreInfoEvent(data=$data)"
}
