/*
 * Event to remove a renewed delivery benefit. It can carry tracking values, which default to null.
 */
package app.checkout.action

import app.checkout.BannerState.Display.BenefitRenewalTracking

internal class RemoveRenewalDeliveryBenefitCompose(val trackingValues: BenefitRenewalTracking? = null) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveRenewalDeliveryBenefitCompose) return false

        if (trackingValues != other.trackingValues) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a nullable value uses Kotlin's Any?.hashCode, which returns 0 for
        // null, so an event built with no arguments hashes to 0.
        return trackingValues.hashCode()
    }

    override fun toString(): String {
        return "RemoveRenewalDeliveryBenefitCompose(trackingValues=$trackingValues)"
    }
}
