/*
 * Delivery screen event singleton with no data; equals matches any GoToLoyaltyScreenEvent, and the
 * hash is a constant.
 */
package app.basket.events

public object GoToLoyaltyScreenEvent : DeliveryScreenEvent() {

    override fun equals(other: Any?): Boolean = other is GoToLoyaltyScreenEvent

    override fun hashCode(): Int = 475413465
    override fun toString(): String = "GoToLoyaltyScreenEvent"
}
