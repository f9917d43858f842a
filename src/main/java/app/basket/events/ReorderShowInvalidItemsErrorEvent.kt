/*
 * Internal singleton basket event carrying no data, so every reference is equal and shares one
 * constant hash value.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal object ReorderShowInvalidItemsErrorEvent : BasketEvent() {
    override fun equals(other: Any?): Boolean = other is ReorderShowInvalidItemsErrorEvent
    override fun hashCode(): Int = 1355335365
    override fun toString(): String = "ReorderShowInvalidItemsErrorEvent"
}
