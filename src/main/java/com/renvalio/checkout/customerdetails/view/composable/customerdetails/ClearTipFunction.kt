/*
 * A no-argument callback whose every invocation calls onCheckoutStarted on the injected events
 * object.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ClearTipFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override fun invoke() {
        events.onCheckoutStarted()
    }
}
