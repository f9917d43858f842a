/*
 * Adapts the events object to a callback over a nullable BenefitRenewalTracking, taken from
 * BannerState imported as DeliveryOptionsState; the value, null included, goes to
 * onBenefitRenewalAccepted.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.BannerState as DeliveryOptionsState
import checkout.customerdetails.events.CustomerDetailsEvents

internal class RemoveRenewDeliveryBenefitFunction(
    private val events: CustomerDetailsEvents,
) : (DeliveryOptionsState.Display.BenefitRenewalTracking?) -> Unit {
    override fun invoke(p1: DeliveryOptionsState.Display.BenefitRenewalTracking?) {
        events.onBenefitRenewalAccepted(p1)
    }
}
