/*
 * Internal singleton basket event with no data; any reference to the object equals it and hashes
 * to one constant.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal object CompleteGroupOrderEvent : BasketEvent() {
    override fun equals(other: Any?): Boolean = other is CompleteGroupOrderEvent
    override fun hashCode(): Int = 235282308
    override fun toString(): String = "CompleteGroupOrderEvent"
}
