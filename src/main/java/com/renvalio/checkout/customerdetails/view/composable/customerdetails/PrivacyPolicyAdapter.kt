/*
 * Wraps a CustomerDetailsEvents receiver as a no-argument function value that forwards each call
 * to onDeliveryInstructionsClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class PrivacyPolicyAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "privacyPolicyClicked",
    "privacyPolicyClicked()V",
    0,
), () -> Any? {
    /**
     * A null or wrongly typed receiver makes this cast throw here.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onDeliveryInstructionsClicked()
    }
}
