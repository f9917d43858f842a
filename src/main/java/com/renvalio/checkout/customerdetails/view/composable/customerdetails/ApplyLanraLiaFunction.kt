package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents

/**
 * Passes both flags to events.applyLanraLia in the same order.
 */
internal class ApplyLanraLiaFunction(
    private val events: CustomerDetailsEvents,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
        events.onLanraLiaToggled(p1, p2)
    }
}
