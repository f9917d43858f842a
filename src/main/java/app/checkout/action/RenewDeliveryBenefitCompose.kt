/*
 * Event asking to renew a delivery benefit, with optional tracking values that default to null.
 */
package app.checkout.action

import app.checkout.BannerState.Display.BenefitRenewalTracking

/**
 * It has the same shape as the removal event but is a separate class, so a renew and a remove with
 * equal tracking values never compare equal.
 */
internal class RenewDeliveryBenefitCompose(val trackingValues: BenefitRenewalTracking? = null) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenewDeliveryBenefitCompose) return false

        if (trackingValues != other.trackingValues) return false

        return true
    }

    override fun hashCode(): Int {
        return trackingValues.hashCode()
    }

    override fun toString(): String {
        return "RenewDeliveryBenefitCompose(trackingValues=$trackingValues)"
    }
}
