/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value; each call forwards to
 * onRetryClicked and returns Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class AfterPayTermsAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "afterPayTermsClicked",
    "afterPayTermsClicked()V",
    0,
), () -> Any? {
    /**
     * The cast throws if the receiver is null or of another type.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onRetryClicked()
    }
}
