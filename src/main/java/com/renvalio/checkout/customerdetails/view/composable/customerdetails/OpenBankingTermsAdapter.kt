/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value; invoking it calls
 * onAddressClicked and yields Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenBankingTermsAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "openBankingTermsAndConditionsClicked",
    "openBankingTermsAndConditionsClicked()V",
    0,
), () -> Any? {
    /**
     * A null or non-CustomerDetailsEvents receiver makes this cast throw at call time.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onAddressClicked()
    }
}
