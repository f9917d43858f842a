/*
 * Singleton basket event with no data, a constant hash and a fixed readable name.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object BackToLandingEvent : BasketEvent() {
    override fun equals(other: Any?): Boolean = other is BackToLandingEvent
    override fun hashCode(): Int = 2143134771
    override fun toString(): String = "BackToLandingEvent"
}
