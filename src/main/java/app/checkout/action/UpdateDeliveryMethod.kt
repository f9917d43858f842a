/*
 * Event carrying a newly chosen delivery option, compared by value.
 */
package app.checkout.action

import app.checkout.DisplayDeliveryModelOption

/**
 * The option is private, so code outside this class can't read it from the event. Only equals,
 * hashCode and toString use it.
 */
internal class UpdateDeliveryMethod(private val deliveryMethod: DisplayDeliveryModelOption) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateDeliveryMethod) return false

        if (deliveryMethod != other.deliveryMethod) return false

        return true
    }

    override fun hashCode(): Int {
        return deliveryMethod.hashCode()
    }

    override fun toString(): String {
        return "UpdateDeliveryMethod(deliveryMethod=$deliveryMethod)"
    }
}
