/*
 * Public basket event singleton without data; equality holds for any reference to it, and its hash
 * never changes.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object LeaveGroupOrderEvent : BasketEvent() {
    override fun equals(other: Any?): Boolean = other is LeaveGroupOrderEvent
    override fun hashCode(): Int = 1229498146
    override fun toString(): String = "LeaveGroupOrderEvent"
}
