/*
 * Implements the one-argument function type over TipUpdateDetails, so it can be passed as a
 * callback; each call hands the details directly to onTipUpdated.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.TipUpdateDetails
import checkout.customerdetails.events.CustomerDetailsEvents

internal class ApplyTippingAmountFunction(
    private val events: CustomerDetailsEvents,
) : (TipUpdateDetails) -> Unit {
    override fun invoke(p1: TipUpdateDetails) {
        events.onTipUpdated(p1)
    }
}
