/*
 * Public singleton basket event without payload; equality accepts any instance of the object, and
 * the hash is constant.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object ReorderEmptyBasketErrorEvent : BasketEvent() {
    override fun equals(other: Any?): Boolean = other is ReorderEmptyBasketErrorEvent
    override fun hashCode(): Int = 1851220379
    override fun toString(): String = "ReorderEmptyBasketErrorEvent"
}
