/*
 * Callback over a LandaVelUiModel; each invocation passes the model directly to onCreditsViewed on
 * the events object given at construction.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.landavel.LandaVelUiModel
import checkout.customerdetails.events.CustomerDetailsEvents

internal class TrackJetCreditViewFunction(
    private val events: CustomerDetailsEvents,
) : (LandaVelUiModel) -> Unit {
    override fun invoke(p1: LandaVelUiModel) {
        events.onCreditsViewed(p1)
    }
}
