/*
 * Adapts the events object to a callback over a nullable BenefitRenewalTracking from BannerState;
 * each value, null included, is handed to onBenefitRenewalDeclined.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.BannerState as DeliveryOptionsState
import checkout.customerdetails.events.CustomerDetailsEvents

internal class RenewDeliveryBenefitFunction(
    private val events: CustomerDetailsEvents,
) : (DeliveryOptionsState.Display.BenefitRenewalTracking?) -> Unit {
    override fun invoke(p1: DeliveryOptionsState.Display.BenefitRenewalTracking?) {
        events.onBenefitRenewalDeclined(p1)
    }
}
