/*
 * Adapts a two-Boolean function type to the events object by forwarding both flags, in order, to
 * onFeeToggled.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ApplyAccountCreditFunction(
    private val events: CustomerDetailsEvents,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        events.onFeeToggled(p1, p2)
    }
}
