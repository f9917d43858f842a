/*
 * Public singleton implementing UiEventMarker rather than BasketEvent, with a constant hash and a
 * fixed string name.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object LeaveGroupEvent : UiEventMarker {
    override fun equals(other: Any?): Boolean = other is LeaveGroupEvent
    override fun hashCode(): Int = 2045083044
    override fun toString(): String = "LeaveGroupEvent"
}
