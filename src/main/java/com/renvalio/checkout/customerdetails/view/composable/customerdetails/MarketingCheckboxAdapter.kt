/*
 * Wraps a CustomerDetailsEvents receiver as a one-argument function value that passes its Boolean
 * straight to onMarketingToggled.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class MarketingCheckboxAdapter(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CustomerDetailsEvents::class.java,
    "marketingCheckboxClicked",
    "marketingCheckboxClicked(Z)V",
    0,
), (Boolean) -> Any? {
    /**
     * Z in the descriptor is this Boolean, and the call returns Unit.
     */
    override operator fun invoke(p0: Boolean) {
        (receiver as CustomerDetailsEvents).onMarketingToggled(p0)
    }
}
