/*
 * A no-argument callback that calls onPaymentClicked on its events object each time it is invoked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class SelectPaymentMethodFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override fun invoke() {
        events.onPaymentClicked()
    }
}
