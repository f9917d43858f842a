/*
 * A no-argument callback; invoking it calls onMarketingOptInClicked on the events object passed to
 * the constructor.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

internal class PartnerTermsClickFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override fun invoke() {
        events.onMarketingOptInClicked()
    }
}
