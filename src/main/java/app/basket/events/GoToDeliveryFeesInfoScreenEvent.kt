/*
 * Delivery screen event wrapping a DisplayDeliveryFees; it equals another instance exactly when
 * the wrapped fees are equal.
 */
package app.basket.events

import app.basket.display.DisplayDeliveryFees

public class GoToDeliveryFeesInfoScreenEvent(
    public val displayDeliveryFees: DisplayDeliveryFees,
) : DeliveryScreenEvent() {

    override fun equals(other: Any?): Boolean {
        if (other !is GoToDeliveryFeesInfoScreenEvent) return false
        if (displayDeliveryFees != other.displayDeliveryFees) return false
        return true
    }

    /**
     * Reuses the payload's hash directly, matching equals, which also looks only at that field.
     */
    override fun hashCode(): Int = displayDeliveryFees.hashCode()

    override fun toString(): String =
        "GoToDeliveryFeesInfoScreenEvent(displayDeliveryFees=$displayDeliveryFees)"
}
