/*
 * Basket item event carrying the selector basket plus an optional BasketActionEvent; two instances
 * are equal only when both fields match.
 */
package app.basket.events

import app.basket.display.DisplayItemSelectorBasket

public class BasketChanged(
    public val displayItemSelectorBasket: DisplayItemSelectorBasket,
    public val basketActionEvent: BasketActionEvent?,
) : BasketItemEvent() {
    override fun equals(other: Any?): Boolean {
        if (other !is BasketChanged) return false
        if (displayItemSelectorBasket != other.displayItemSelectorBasket) return false
        if (basketActionEvent != other.basketActionEvent) return false
        return true
    }
    override fun hashCode(): Int {
        var result = displayItemSelectorBasket.hashCode()
        // A null basketActionEvent adds 0, so events that carry no action still hash consistently
        // with equals.
        result = 31 * result + (basketActionEvent?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String =
        "BasketChanged(" +
            "displayItemSelectorBasket=$displayItemSelectorBasket, " +
            "basketActionEvent=$basketActionEvent" +
            ")"
}
