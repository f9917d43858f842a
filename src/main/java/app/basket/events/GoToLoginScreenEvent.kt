/*
 * Delivery screen event singleton with no payload, equal only to itself, with a constant hash and
 * a readable name.
 */
package app.basket.events

public object GoToLoginScreenEvent : DeliveryScreenEvent() {

    override fun equals(other: Any?): Boolean = other is GoToLoginScreenEvent

    override fun hashCode(): Int = -1238321898
    override fun toString(): String = "GoToLoginScreenEvent"
}
